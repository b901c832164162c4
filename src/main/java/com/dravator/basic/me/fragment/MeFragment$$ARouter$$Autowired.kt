package com.dravator.basic.me.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Copies the "FROM_ACTIVITY" boolean from MeFragment's arguments Bundle into its fromActivity
 * field when ARouter injection runs. If the Bundle or the key is missing, the field keeps its
 * current value.
 */
class `MeFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A null target or one of any other class stops injection with an IllegalStateException.
        val substitute = target as? MeFragment ?: throw IllegalStateException("The target that needs to be injected must be MeFragment, please check your code!")
        val bundle = substitute.arguments
        if (null != bundle) {
            substitute.fromActivity = bundle.getBoolean("FROM_ACTIVITY", substitute.fromActivity)
        }
    }
}
