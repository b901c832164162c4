/*
 * Answers a capability query from the page: it replies success(1) when the registry reports the
 * named action as supported and success(0) otherwise, and it never replies with an error.
 */
package net.dravator.miniprogram.bridge.actions

import android.content.Context

import com.google.gson.JsonElement

import net.dravator.miniprogram.bridge.BridgeCallback
import net.dravator.miniprogram.bridge.MiniProgramActionRegistry

/**
 * 判断 JSBridge 是否支持某项功能或接口
 */
object CanIUse : MiniProgramAction {
    override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
        if (params != null && params.isJsonObject && params.asJsonObject.has("name")) {
            try {
                val name = params.asJsonObject.get("name").asString
                // A leading "xh" is stripped before the lookup, so "xhScan" and "Scan" both check
                // "Scan".
                val action = if (name.startsWith("xh")) {
                    name.substring(2)
                } else {
                    name
                }
                callback.success(if (MiniProgramActionRegistry.isActionSupported(action)) 1 else 0)
            } catch (e: Exception) {
                callback.success(0)
            }
        } else {
            callback.success(0)
        }
    }
}
