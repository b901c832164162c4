/*
 * Copies the "type" integer from a SubscribeFragment's argument bundle into its type field when
 * ARouter injection runs on that fragment.
 */
package com.dravator.basic.subscribe.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SubscribeFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as? SubscribeFragment
        // Any target other than a SubscribeFragment fails with IllegalStateException instead of
        // being skipped.
        if (substitute == null) {
            throw IllegalStateException("The target that needs to be injected must be SubscribeFragment, please check your code!")
        } else {
            val bundle = substitute.arguments
            if (bundle != null) {
                // The current value is the default, so a missing key keeps type at its declared 0.
                // A null bundle also leaves type untouched.
                substitute.type = bundle.getInt("type", substitute.type)
            }
            return
        }
    }
}
