package com.dravator.basic.main.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `InnerModule46ChannelActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as? InnerModule46ChannelActivity
            ?: throw IllegalStateException("The target that needs to be injected must be InnerModule46ChannelActivity, please check your code!")
        // A missing extra keeps the current value.
        substitute.channelCode = substitute.intent?.extras?.getString("channelCode") ?: substitute.channelCode
    }
}
