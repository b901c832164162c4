/*
 * Copies the styleCardId extra from a StyleCardMediaActivity's launching intent into its field
 * when ARouter injects it. A missing key or a null string leaves styleCardId as it was, and any
 * other target type throws IllegalStateException.
 */
package com.dravator.basic.subscribe.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `StyleCardMediaActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance()
            .navigation(SerializationService::class.java)

        val substitute = target as? StyleCardMediaActivity
            ?: throw IllegalStateException("The target that needs to be injected must be StyleCardMediaActivity, please check your code!")

        // The key is the field's own name, since its @Autowired gives no name.
        val bundle = substitute.intent?.extras
        if (null != bundle && bundle.containsKey("styleCardId"))
            bundle.getString("styleCardId")?.let { substitute.styleCardId = it }

    }
}
