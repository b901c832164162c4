/*
 * Copies the title, mediaId and contentId string extras and the contentType int extra from a
 * LiveReportActivity's intent into its fields. Each string field is set only when its key exists
 * and its value is non-null. A target of any other type throws IllegalStateException.
 */
package com.dravator.basic.main.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `LiveReportActivity$$ARouter$$Autowired`: ISyringe {
	private var serializationService: SerializationService? = null
	
	override fun inject(target: Any?) {
		serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
		val substitute = target as? LiveReportActivity
		if (substitute == null) {
			throw IllegalStateException(
				"The target that needs to be injected must be LiveReportActivity, please check your code!"
			)
		}
		if (substitute.intent != null) {
			if (substitute.intent.extras != null && substitute.intent.extras!!.containsKey("title")) {
				val autowiredParam = substitute.intent.getStringExtra("title")
				if (null != autowiredParam) {
					substitute.title = autowiredParam
				}
			}
		}
		if (substitute.intent != null) {
			if (substitute.intent.extras != null &&
					substitute.intent.extras!!.containsKey("mediaId")) {
				val autowiredParam = substitute.intent.getStringExtra("mediaId")
				if (null != autowiredParam) {
					substitute.mediaId = autowiredParam
				}
			}
		}
		if (substitute.intent != null) {
			if (substitute.intent.extras != null &&
					substitute.intent.extras!!.containsKey("contentId")) {
				val autowiredParam = substitute.intent.getStringExtra("contentId")
				if (null != autowiredParam) {
					substitute.contentId = autowiredParam
				}
			}
		}
		// getIntExtra falls back to the field's current value, so a missing contentType key leaves
		// the default of 0 unchanged.
		if (substitute.intent != null) {
			if (substitute.intent.extras != null) {
				substitute.contentType = substitute.intent.getIntExtra("contentType",
						substitute.contentType)
			}
		}
	}
}
