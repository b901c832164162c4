/*
 * Copies the KEY_NEWS_LABEL string extra from the intent of a LabelNewsActivity into its label
 * field when ARouter injects it. A target of any other type throws IllegalStateException. If the
 * extra is missing or null, label keeps its current value.
 */
package com.dravator.basic.main.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `LabelNewsActivity$$ARouter$$Autowired`: ISyringe {
	private var serializationService: SerializationService? = null
	
	override fun inject(target: Any?) {
		serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
		val substitute = target as? LabelNewsActivity
		if (substitute == null) {
			throw IllegalStateException(
				"The target that needs to be injected must be LabelNewsActivity, please check your code!"
			)
		}
		if (substitute.intent != null) {
			if (substitute.intent.extras != null && substitute.intent.extras!!.containsKey("KEY_NEWS_LABEL")) {
				val autowiredParam = substitute.intent.getStringExtra("KEY_NEWS_LABEL")
				if (null != autowiredParam) {
					substitute.label = autowiredParam
				}
			}
		}
	}
}
