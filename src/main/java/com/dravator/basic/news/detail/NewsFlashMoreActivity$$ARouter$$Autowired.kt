/*
 * Fills the contentId and styleCardBean fields of a NewsFlashMoreActivity from its launching
 * intent, and keeps each field's current value when the extra is missing. The activity's initData
 * triggers it through ARouter's inject call.
 */
package com.dravator.basic.news.detail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `NewsFlashMoreActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as? NewsFlashMoreActivity
        // A target of any other type, or null, stops injection with this exception.
        substitute ?: throw IllegalStateException(
            "The target that needs to be injected must be NewsFlashMoreActivity, please check your code!")
        substitute.contentId = substitute.intent?.extras?.getString("contentId") ?: substitute.contentId

        substitute.styleCardBean = substitute.intent?.getParcelableExtra("styleCardBean") ?: substitute.styleCardBean
    }
}
