/*
 * Copies the fragment's arguments Bundle into its injectable fields: an int under "type" and a
 * Parcelable ChannelBean under "channel". Throws IllegalStateException if the target is not an
 * RFTFragment.
 */
package com.dravator.basic.rft.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.ChannelBean

class `RFTFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as? RFTFragment
            ?: throw IllegalStateException("The target that needs to be injected must be RFTFragment, please check your code!")
        var bundle = substitute.arguments
        if (bundle != null) {
            // A missing key falls back to the current field value, so a type of 0 stays 0.
            substitute.type = bundle.getInt("type", substitute.type)
        }
        bundle = substitute.arguments
        if (bundle != null) {
            val data = bundle.getParcelable<ChannelBean>("channel")
            if (data != null) {
                // mChannel is replaced only when the "channel" entry is present.
                substitute.mChannel = data
            }
        }
    }
}
