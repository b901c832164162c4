package com.dravator.basic.me.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `LoginByPhoneActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as? LoginByPhoneActivity
            ?: throw IllegalStateException("The target that needs to be injected must be LoginByPhoneActivity, please check your code!")
        // A missing "ONE_LOGIN" extra keeps the current value.
        substitute.oneLogin = substitute.intent?.getBooleanExtra("ONE_LOGIN", substitute.oneLogin) ?: substitute.oneLogin
    }
}
