/*
 * Copies the "toolType" and "search_key" string extras from the launch intent into
 * ClassifySearchActivity's fields when ARouter.inject is called. A missing extra or a null value
 * leaves the field's default, so searchKey stays "". Any other target type throws
 * IllegalStateException.
 */
package com.dravator.basic.main.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * ARouter自动注入类
 */
class `ClassifySearchActivity$$ARouter$$Autowired` : ISyringe {
	private var serializationService: SerializationService? = null
	override fun inject(target: Any?) {
		serializationService =
			ARouter.getInstance().navigation(SerializationService::class.java)
		val substitute = target as? ClassifySearchActivity
			?: throw IllegalStateException("The target that needs to be injected must be " + "ClassifySearchActivity" + ", please check your code!")

		if (null != substitute.intent && substitute.intent.extras?.containsKey("toolType") == true) {
			val toolType = substitute.intent.extras?.getString("toolType")
			if (toolType != null) {
				substitute.toolType = toolType
			}
		}

		if (null != substitute.intent && substitute.intent.extras?.containsKey("search_key") == true) {
			val searchKey = substitute.intent.extras?.getString("search_key")
			if (searchKey != null) {
				substitute.searchKey = searchKey
			}
		}
	}
}
