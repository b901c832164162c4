/*
 * Copies launch-intent extras into a MASRadioActivity's autowired fields when ARouter injects it.
 * The parcelable under "channel" goes to channelBean, and the strings under "channelId",
 * "channelCode" and "channelName" go to the fields of the same names.
 */
package com.dravator.basic.main.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.ChannelBean

class `MASRadioActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null


    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A null target or any other type throws at once, so no other object is ever written to.
        val substitute = target as? MASRadioActivity
            ?: throw IllegalStateException("The target that needs to be injected must be MASRadioActivity, please check your code!")

        // A missing intent, missing key or null value leaves the field holding what it had before,
        // so values the activity already holds are kept.
        substitute.intent?.let { intent ->
            intent.getParcelableExtra<ChannelBean?>("channel")?.let { substitute.channelBean = it }
        }

        substitute.intent?.extras?.let {
            if (it.containsKey("channelId")) {
                it.getString("channelId")?.let { substitute.channelId = it }
            }
        }

        substitute.intent?.extras?.let {
            if (it.containsKey("channelCode")) {
                it.getString("channelCode")?.let { substitute.channelCode = it }
            }
        }

        substitute.intent?.extras?.let {
            if (it.containsKey("channelName")) {
                it.getString("channelName")?.let { substitute.channelName = it }
            }
        }

    }
}
