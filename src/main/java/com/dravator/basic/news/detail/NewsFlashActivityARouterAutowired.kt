/*
 * Copies launch-intent extras into NewsFlashActivity's @Autowired fields when ARouter's inject
 * runs. It fetches a SerializationService, rejects any other target with IllegalStateException,
 * and then reads contentId and channelCode as strings and styleCardBean as a Parcelable.
 */
package com.dravator.basic.news.detail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.news.StyleCardBean

class `NewsFlashActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance()
            .navigation(
                SerializationService::class.java
            )

        val substitute = target as? NewsFlashActivity
            ?: throw IllegalStateException(
                "The target that needs to be injected must be NewsFlashActivity, please check your code!"
            )

        // A field is set only when its extra exists and is non-null, so a missing extra leaves any
        // earlier value in place.
        substitute.intent?.extras?.let { extras ->
            if (extras.containsKey("contentId")) {
                extras.getString("contentId")?.let {
                    substitute.contentId = it
                }
            }
        }
        substitute.intent?.getParcelableExtra<StyleCardBean>("styleCardBean")?.let {
            substitute.styleCardBean = it
        }
        substitute.intent?.extras?.let { extras ->
            if (extras.containsKey("channelCode")) {
                extras.getString("channelCode")?.let {
                    substitute.channelCode = it
                }
            }
        }
    }
}
