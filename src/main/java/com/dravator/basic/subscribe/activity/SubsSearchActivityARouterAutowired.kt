/*
 * ARouter injector that copies the launch intent's "code" string extra into
 * SubsSearchActivity.code, leaving it unchanged when the intent, extras, key or value is missing.
 */
package com.dravator.basic.subscribe.activity

import android.content.Intent
import android.os.BaseBundle

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SubsSearchActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other target type throws IllegalStateException.
        val substitute = target as? SubsSearchActivity
            ?: throw IllegalStateException("The target that needs to be injected must be SubsSearchActivity, please check your code!")
        val intent: Intent? = substitute.intent
        if (intent != null) {
            val extras: BaseBundle? = intent.extras
            if (extras != null && extras.containsKey("code")) {
                // A present key holding a null value does not overwrite code.
                val string = extras.getString("code")
                if (string != null) {
                    substitute.code = string
                }
            }
        }
    }
}
