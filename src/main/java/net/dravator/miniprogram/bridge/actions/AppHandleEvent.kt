/*
 * Forwards an app custom event to MiniProgramActionRegistry.dispatch under the action name
 * "HandleCustomEvent", passing params and callback through unchanged, so the handler registered
 * for that name produces the reply.
 */
package net.dravator.miniprogram.bridge.actions

import android.content.Context

import com.google.gson.JsonElement

import net.dravator.miniprogram.bridge.BridgeCallback
import net.dravator.miniprogram.bridge.MiniProgramActionRegistry

/**
 * App自定义事件处理。
 */
object AppHandleEvent : MiniProgramAction {
    override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
        MiniProgramActionRegistry.dispatch(context, "HandleCustomEvent", params, callback)
    }
}
