/*
 * Fills an AQMediaDetailActivity's routed fields from its launch intent. inject looks up the
 * serialization service, checks the target's type, then copies mediaId and sourceType from the
 * intent extras.
 */
package com.dravator.basic.subscribe.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AQMediaDetailActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val t = target as? AQMediaDetailActivity
            ?: throw IllegalStateException("The target that needs to be injected must be AQMediaDetailActivity, please check your code!")
        t.mediaId =
            t.intent?.extras?.getString("mediaId")
                ?: t.mediaId
        // getInt uses the field's current value as its default, and the elvis covers a missing
        // intent or extras, so an absent key leaves the field unchanged.
        t.sourceType =
            t.intent?.extras?.getInt("sourceType", t.sourceType)
                ?: t.sourceType
    }
}
