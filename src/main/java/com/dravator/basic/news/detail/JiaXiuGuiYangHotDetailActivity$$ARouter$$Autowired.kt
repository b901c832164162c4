package com.dravator.basic.news.detail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.news.StyleCardBean

class `JiaXiuGuiYangHotDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as? JiaXiuGuiYangHotDetailActivity
            ?: throw IllegalStateException("The target that needs to be injected must be JiaXiuGuiYangHotDetailActivity, please check your code!")
        // A missing extra keeps the field's value; the lateinit card is not read first.
        substitute.isShareChannel = substitute.intent?.getBooleanExtra("isShareChannel", substitute.isShareChannel)
            ?: substitute.isShareChannel
        substitute.intent?.getParcelableExtra<StyleCardBean>("styleCardBean")?.let {
            substitute.styleCardBean = it
        }
    }
}
