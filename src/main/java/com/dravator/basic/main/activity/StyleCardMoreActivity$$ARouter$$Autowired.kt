package com.dravator.basic.main.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.news.StyleCardBean

class `StyleCardMoreActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as? StyleCardMoreActivity
            ?: throw IllegalStateException("The target that needs to be injected must be StyleCardMoreActivity, please check your code!")
        // The card is set only when the extra is there; the lateinit property is not read first.
        substitute.intent?.getParcelableExtra<StyleCardBean>("styleCardBean")?.let {
            substitute.styleCardBean = it
        }
    }
}
