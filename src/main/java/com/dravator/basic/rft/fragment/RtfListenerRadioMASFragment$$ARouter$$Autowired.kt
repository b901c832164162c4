package com.dravator.basic.rft.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.ChannelBean

class `RtfListenerRadioMASFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as? RtfListenerRadioMASFragment
            ?: throw IllegalStateException("The target that needs to be injected must be RtfListenerRadioMASFragment, please check your code!")
        // A missing "channel" keeps the current value.
        substitute.mChannel = substitute.arguments?.getParcelable<ChannelBean>("channel") ?: substitute.mChannel
    }
}
