/*
 * Copies the "type" integer from ExaminationListFragment's arguments Bundle into its type field
 * when ARouter injection runs. If there is no Bundle, or it has no "type" key, the field keeps its
 * current value.
 */
package com.dravator.basic.me.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ExaminationListFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A null target or one of any other class stops injection with an IllegalStateException.
        val substitute = target as? ExaminationListFragment ?: throw IllegalStateException("The target that needs to be injected must be ExaminationListFragment, please check your code!")
        val bundle = substitute.arguments
        if (null != bundle) {
            substitute.type = bundle.getInt("type", substitute.type)
        }
    }
}
