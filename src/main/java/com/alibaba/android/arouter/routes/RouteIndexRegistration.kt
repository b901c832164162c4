package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.utils.DefaultLogger

/**
 * Hands the route index of every module to the ARouter runtime; call it before ARouter.init.
 *
 * A build with the arouter-register plugin writes one `LogisticsCenter.register(name)` call per
 * index class into the runtime. Without the plugin the runtime looks for the index in the dex files
 * of the installed APK, which this build does not make, so the same register(name) is called here.
 * The runtime skips, with a log line, a name whose class is not in the build.
 */
object RouteIndexRegistration {

    private const val ROUTES = "com.alibaba.android.arouter.routes"

    /** The runtime's own index (its interceptor and autowired services) comes first. */
    private val MODULES = listOf(
        "arouterapi", "main", "news", "me", "rft", "subscribe", "scan", "stt", "tts", "system",
        "amap", "core", "dao", "eldero", "mc", "new", "onelogin", "payali", "paywx"
    )

    @JvmStatic
    fun register() {
        // register() logs a missing class through ARouter.logger, which init() only sets later.
        if (ARouter.logger == null) ARouter.logger = DefaultLogger()
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        for (module in MODULES) {
            register.invoke(null, "$ROUTES.ARouter\$\$Root\$\$$module")
            register.invoke(null, "$ROUTES.ARouter\$\$Providers\$\$$module")
        }
    }
}
