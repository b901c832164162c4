/*
 * Fills ExaminationListActivity's type field from the launching intent's "type" int extra when
 * ARouter.inject is called on the activity. It throws if the target is any other class.
 */
package com.dravator.basic.me.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ExaminationListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as? ExaminationListActivity
            ?: throw IllegalStateException("The target that needs to be injected must be ExaminationListActivity, please check your code!")
        val intent = substitute.intent
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                // The current field value is the fallback, so a missing extra leaves type at its
                // initial 0.
                substitute.type = extras.getInt("type", substitute.type)
            }
        }
    }
}
