/*
 * Fills a JiaXiuMediaNewsFragment's code and type fields from its arguments during ARouter
 * injection. Any target that is not that fragment, null included, fails with IllegalStateException
 * before the bundle is read.
 */
package com.dravator.basic.subscribe.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `JiaXiuMediaNewsFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: Any? = target
        val instance: JiaXiuMediaNewsFragment? = if (substitute is JiaXiuMediaNewsFragment) substitute else null
        checkNotNull(
            instance
        ) {
            "The target that needs to be injected must be JiaXiuMediaNewsFragment, please check your code!"
        }
        run {
            val argument =
                instance.arguments
            // code is copied only when the key exists and holds a non-null string; otherwise the
            // field keeps its value.
            if (null != argument && argument.containsKey("code")) {
                argument.getString("code")?.let { instance.code = it }
            }
        }
        run {
            val argument =
                instance.arguments
            if (null != argument) {
                // A bundle without "type" keeps the current value, 0 by default. With type 0 the
                // fragment's getData sends no request.
                instance.type = argument.getInt("type", instance.type)
            }
        }
    }
}
