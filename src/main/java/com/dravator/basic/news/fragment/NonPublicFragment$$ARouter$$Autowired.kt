package com.dravator.basic.news.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `NonPublicFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as? NonPublicFragment
            ?: throw IllegalStateException("The target that needs to be injected must be NonPublicFragment, please check your code!")
        // A missing key keeps the current value.
        substitute.arguments?.let {
            substitute.otherSite = it.getString("otherSite") ?: substitute.otherSite
            substitute.type = it.getInt("type", substitute.type)
        }
    }
}
