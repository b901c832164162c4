/*
 * Copies routed arguments into a MediaFragment. inject looks up the SerializationService, checks
 * that the target is a MediaFragment and otherwise throws IllegalStateException, then reads the
 * "type" int (keeping the current value when the key is absent) and the "channel" Parcelable.
 */
package com.dravator.basic.subscribe.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.ChannelBean

class `MediaFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        val target =
            if (`object` is MediaFragment) `object` as MediaFragment else null
        checkNotNull(target) { "The target that needs to be injected must be MediaFragment, please check your code!" }
        target.arguments?.let {
            target.type = it.getInt(
                "type",
                target.type
            )
        }
        val channel = target.arguments?.getParcelable<ChannelBean>(
            "channel"
        )
        // A missing channel leaves the existing mChannel unchanged.
        if (channel != null) {
            target.mChannel = channel
        }
    }
}
