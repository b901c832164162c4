/*
 * Delegates to MPZWService's loginapp with the same context, params and callback. A missing
 * service means the call is skipped and the page gets no answer.
 */
package net.dravator.miniprogram.bridge.actions

import android.content.Context

import com.google.gson.JsonElement

import net.dravator.miniprogram.bridge.BridgeCallback
import net.dravator.miniprogram.services.MPZWService
import net.dravator.miniprogram.services.ServiceManager

object Loginapp: MiniProgramAction {
    override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
        ServiceManager.getService(MPZWService::class.java)?.loginapp(context,params,callback)
    }
}
