/*
 * Copies the "code" string from a JiaXiuMediaFragment's arguments into its code field when ARouter
 * injects it. The fragment calls ARouter's inject from onCreateView, and ARouter then runs this
 * inject method with the fragment as its target.
 */
package com.dravator.basic.subscribe.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `JiaXiuMediaFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: Any? = target
        val instance: JiaXiuMediaFragment? = if (substitute is JiaXiuMediaFragment) substitute else null
        // A target that is null or is not a JiaXiuMediaFragment fails here with
        // IllegalStateException, before any arguments are read.
        checkNotNull(
            instance
        ) {
            "The target that needs to be injected must be JiaXiuMediaFragment, please check your code!"
        }
        val argument =
            instance.arguments
        // A missing key or a null string leaves code unchanged, so it stays null unless it was set
        // earlier.
        if (null != argument && argument.containsKey("code")) {
            argument.getString("code")?.let {
                instance.code = it;
            };
        }
    }
}
