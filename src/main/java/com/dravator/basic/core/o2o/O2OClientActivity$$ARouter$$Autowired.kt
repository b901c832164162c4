/*
 * Copies launch arguments from an O2OClientActivity's intent into its fields when ARouter injects
 * it. Any other target type is rejected with an IllegalStateException. After that, the URL string,
 * the parcelable page info and the auto-login flag are read in turn. A missing or null value
 * leaves the field's current value in place.
 */
package com.dravator.basic.core.o2o

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.module_uar.bean.param.PageInfoBean

class `O2OClientActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        val substitute: O2OClientActivity? = target as? O2OClientActivity
        if (substitute == null) {
            throw IllegalStateException("The target that needs to be injected must be O2OClientActivity, please check your code!")
        }
        val intent = substitute.intent
        if (intent != null) {
            val extras = intent.extras
            // The URL is set only when the key is present and its value is non-null, so a launch
            // without it keeps o2oUrl as it was.
            if (extras != null && extras.containsKey("KEY_O2O_URL")) {
                val value = extras.getString("KEY_O2O_URL")
                if (value != null) {
                    substitute.o2oUrl = value
                }
            }
        }

        val intent2 = substitute.intent
        if (intent2 != null) {
            // If there is no page_info extra, pageInfoBean is left unchanged. Later code reads
            // that as having no page name and no content id.
            val property = intent2.getParcelableExtra<PageInfoBean>("page_info")
            if (null != property) {
                substitute.pageInfoBean = property
            }
        }

        var intent1 = substitute.intent
        if (intent1 != null) {
            val extras = intent1.extras
            if (extras != null) {
                // The current field value is the default, so a missing KEY_JUDGE keeps the initial
                // true.
                substitute.judgeAutoLogin =
                    extras.getBoolean("KEY_JUDGE", substitute.judgeAutoLogin)
            }
        }
    }
}
