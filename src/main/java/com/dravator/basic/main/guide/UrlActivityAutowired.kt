/*
 * Copies intent extras into UrlActivity's @Autowired fields when ARouter.inject runs in initData.
 * A field is assigned only when its extra is present and non-null, so the field's existing value
 * survives otherwise, and getHtmlTitle uses its current value as the default. The WebBean is read
 * from "webBean", a different key from the "web_bean" that startAction writes, so initData's own
 * fallback covers that case.
 */
package com.dravator.basic.main.guide

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.module_uar.bean.param.PageInfoBean

class `UrlActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // Any target that is not a UrlActivity throws IllegalStateException before any field is
        // touched.
        var substitute = target as? UrlActivity
            ?: throw IllegalStateException("The target that needs to be injected must be UrlActivity, please check your code!")
        substitute.intent?.getParcelableExtra<WebBean>("webBean")?.let {
            substitute.webBean = it
        }
        substitute.intent?.extras?.let { extras ->
            if (extras.containsKey("web_url")) {
                extras.getString("web_url")?.let { substitute.url = it }
            }
        }
        substitute.intent?.extras?.let { extras ->
            if (extras.containsKey("title")) {
                extras.getString("title")?.let { substitute.title = it }
            }
        }
        substitute.intent?.extras?.let { extras ->
            substitute.getHtmlTitle = extras.getBoolean("getHtmlTitle", substitute.getHtmlTitle)
        }
        substitute.intent?.getParcelableExtra<PageInfoBean>("page_info")?.let {
            substitute.pageInfoBean = it
        }
    }

}
