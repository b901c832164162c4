/*
 * Copies the "type" int and the "channel" ChannelBean from a RtfListenerRadioFragment's arguments
 * into its fields when ARouter injects it. A missing Bundle or missing key leaves the field's
 * current value in place.
 */
package com.dravator.basic.rft.fragment

import android.os.Bundle
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.ChannelBean

/**
 * Injects the @Autowired fields of RtfListenerRadioFragment from its arguments.
 */
class `RtfListenerRadioFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other target, including null, throws IllegalStateException instead of silently
        // injecting nothing.
        val substitute = target as? RtfListenerRadioFragment
            ?: throw IllegalStateException("The target that needs to be injected must be RtfListenerRadioFragment, please check your code!")
        val arguments: Bundle? = substitute.arguments
        arguments?.let {
            substitute.type = arguments.getInt("type", substitute.type)
        }
        val arguments2: Bundle? = substitute.arguments
        arguments2?.let {
            // getParcelable yields null for a missing key, and the elvis falls back to the
            // existing mChannel, so null never overwrites it.
            substitute.mChannel = arguments2.getParcelable<ChannelBean>("channel") ?:
                    substitute.mChannel
        }
    }
}
