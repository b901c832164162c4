/*
 * Copies the "tabName" and "serviceTitle" strings from a ServiceListFragment's arguments Bundle
 * into its public fields; ServiceListFragment starts this by calling
 * ARouter.getInstance().inject(this) in onCreateView.
 */
package com.dravator.basic.main.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ServiceListFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any target that is not a ServiceListFragment stops injection with an exception.
        val substitute = target as? ServiceListFragment ?: throw IllegalStateException("The target that needs to be injected must be ServiceListFragment, please check your code!")
        if (substitute.arguments?.containsKey("tabName") == true) {
            val tabName = substitute.arguments?.getString("tabName")
            // A key that is present but holds null leaves the field's current value unchanged.
            if (null != tabName) {
                substitute.tabName = tabName
            }
        }
        if (substitute.arguments?.containsKey("serviceTitle") == true) {
            val serviceTitle = substitute.arguments?.getString("serviceTitle")
            if (null != serviceTitle) {
                substitute.serviceTitle = serviceTitle
            }
        }
    }
}
