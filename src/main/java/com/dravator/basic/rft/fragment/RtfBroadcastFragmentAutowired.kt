/*
 * Fills RtfBroadcastFragment's mChannel from the ChannelBean stored as a Parcelable under
 * "channel" in the fragment's arguments. It runs when ARouter's inject is called with that
 * fragment.
 */
package com.dravator.basic.rft.fragment

import android.os.Bundle
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.ChannelBean

// Copies the route arguments into the fragment's @Autowired fields
class `RtfBroadcastFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws IllegalStateException if the target is not an RtfBroadcastFragment.
        val substitute = target as? RtfBroadcastFragment
            ?: throw IllegalStateException("The target that needs to be injected must be RtfBroadcastFragment, please check your code!")
        val arguments: Bundle? = substitute.arguments
        if (arguments != null) {
            val channel = arguments.getParcelable<ChannelBean>("channel")
            // A missing or null channel leaves mChannel unchanged.
            if (channel != null) {
                substitute.mChannel = channel
            }
        }
    }
}
