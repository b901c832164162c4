/*
 * Keeps a single app-wide registration with WeChat. It registers an api, records the api and app
 * id, and listens for WeChat's refresh broadcast, registering the app again whenever that
 * broadcast arrives. Registering a different api or app id first unregisters the previous one.
 * Unregistering also removes the listener.
 */
package net.dravator.pay.wx

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.dravator.basic.common.utils.AppContextProvider

/** [IWXAPI.registerApp]辅助类,微信刷新时重新注册 */
@Suppress("DEPRECATION")
internal object RegisterAppOnWechatRefreshed {
    /**
     * Read once, when the object is first used; the cast requires the provider to return the
     * Application.
     */
    private val application = AppContextProvider.getContext() as Application

    private data class Registered(
        val wxapi: IWXAPI,
        val appId: String
    )

    /**
     * The one current registration; null when nothing is registered.
     */
    private var registered: Registered? = null

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Re-registers with only the app id, without the content type used at first
            // registration.
            registered?.apply {
                wxapi.registerApp(appId)
            }
        }
    }

    fun ensureRegistered(api: IWXAPI, appId: String, appSupportContentType: Long) {
        // 已用相同的api和appId注册过
        if (registered?.wxapi == api && registered?.appId == appId) {
            return
        }
        // 先注销
        unregister()

        // Registration with WeChat happens before the listener is attached, and still counts if
        // attaching fails.
        api.registerApp(appId, appSupportContentType)
        try {
            val filter = IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On Android 13 and later, the receiver is registered as not exported.
                application.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                application.registerReceiver(receiver, filter)
            }
        } catch (e: Throwable) {
            // 注册失败时忽略
        }
        registered = Registered(api, appId)
    }

    fun unregister() {
        // Clearing the record before removing the receiver means a broadcast arriving in between
        // finds nothing to re-register.
        registered?.wxapi?.apply {
            unregisterApp()
            registered = null

            try {
                application.unregisterReceiver(receiver)
            } catch (e: Throwable) {
                // Ex: receiver not registered
            }
        }
    }
}
