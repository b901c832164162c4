/*
 * Injects RtfAYWFragment's routed fields from its arguments. type falls back to its current value
 * when the key is missing, and mChannel is replaced only by a non-null ChannelBean under
 * "channel". A target of any other class makes inject throw IllegalStateException.
 */
package com.dravator.basic.rft.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.ChannelBean

class `RtfAYWFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        if (target is RtfAYWFragment) {
            val substitute = target as RtfAYWFragment?
            val bundle = substitute!!.arguments
            if (null != bundle) {
                // A missing "type" key keeps the field's current value.
                substitute.type = bundle.getInt("type", substitute.type)
            }
            var bundle1 = substitute.arguments
            if (bundle1 != null) {
                var p1 = bundle1.getParcelable<ChannelBean>("channel")
                if (p1 != null) {
                    substitute.mChannel = p1
                }
            }
        } else {
            throw IllegalStateException("The target that needs to be injected must be RtfAYWFragment, please check your code!")
        }
    }
}
