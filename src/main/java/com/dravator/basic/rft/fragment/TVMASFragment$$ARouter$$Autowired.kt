package com.dravator.basic.rft.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.ChannelBean

class `TVMASFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as? TVMASFragment
            ?: throw IllegalStateException("The target that needs to be injected must be TVMASFragment, please check your code!")
        // A missing key keeps the current value.
        substitute.arguments?.let {
            substitute.type = it.getInt("type", substitute.type)
            substitute.mChannel = it.getParcelable<ChannelBean>("channel") ?: substitute.mChannel
        }
    }
}
