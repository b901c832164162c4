/*
 * Copies the channel extras from a NewsActivity's launching intent into its four fields, keeping a
 * field's current value when its extra is missing or null. inject looks up the
 * SerializationService first, then casts the target, and only then reads the intent.
 */
package com.dravator.basic.main.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.ChannelBean

class `NewsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other target type, and a null target, throws IllegalStateException instead of being
        // skipped.
        val substitute = target as? NewsActivity ?: throw IllegalStateException(
            "The target that needs to be injected must be NewsActivity, please check your code!"
        )
        substitute.intent?.let {
            substitute.channelBean =
                it.getParcelableExtra<ChannelBean>("channel") ?: substitute.channelBean
        }
        substitute.intent?.let {
            // A null extras bundle, a missing key, or a null string all leave channelId unchanged;
            // channelCode and channelName below follow the same rule.
            substitute.channelId = if (it.extras == null || !it.extras!!.containsKey(
                    "channelId"
                )
            ) substitute.channelId else it.extras!!.getString(
                "channelId"
            ) ?: substitute.channelId
        }
        substitute.intent?.let {
            substitute.channelCode = if (it.extras == null || !it.extras!!.containsKey(
                    "channelCode"
                )
            ) substitute.channelCode else it.extras!!.getString(
                "channelCode"
            ) ?: substitute.channelCode
        }
        substitute.intent?.let {
            substitute.channelName = if (it.extras == null || !it.extras!!.containsKey(
                    "channelName"
                )
            ) substitute.channelName else it.extras!!.getString(
                "channelName"
            ) ?: substitute.channelName
        }
    }
}
