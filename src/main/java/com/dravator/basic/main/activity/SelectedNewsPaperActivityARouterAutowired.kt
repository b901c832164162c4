/*
 * Copies the boolean "openList" extra into SelectedNewsPaperActivity when ARouter.inject runs in
 * its initData, keeping the field's current value, false by default, when the extra or the intent
 * is missing. A target of any other type throws IllegalStateException.
 */
package com.dravator.basic.main.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SelectedNewsPaperActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as? SelectedNewsPaperActivity
                ?: throw IllegalStateException("The target that needs to be injected must be ${"SelectedNewsPaperActivity"}, please check your code!")
        substitute.apply {
            this.openList = intent?.extras?.getBoolean("openList", this.openList) ?: this.openList
        }
    }
}
