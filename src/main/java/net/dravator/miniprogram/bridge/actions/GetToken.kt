/*
 * Bridge action that forwards the context, raw parameters and callback to getToken on the
 * registered MPZWService, which answers the callback.
 */
package net.dravator.miniprogram.bridge.actions

import android.content.Context
import com.google.gson.JsonElement
import net.dravator.miniprogram.bridge.BridgeCallback
import net.dravator.miniprogram.services.MPZWService
import net.dravator.miniprogram.services.ServiceManager

object GetToken : MiniProgramAction {
    override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
        // A null service skips the call entirely.
        ServiceManager.getService(MPZWService::class.java)?.getToken(context, params, callback)
    }
}
