/*
 * Sets the platform to ShareTypes.WeiXin and passes the request to the "Share" action. The edit
 * happens only for JSON objects; other params are forwarded unchanged.
 */
package net.dravator.miniprogram.bridge.actions

import android.content.Context

import com.google.gson.JsonElement

import net.dravator.miniprogram.ShareTypes
import net.dravator.miniprogram.bridge.BridgeCallback
import net.dravator.miniprogram.bridge.MiniProgramActionRegistry

object OnMenuShareWechatSession: MiniProgramAction {
    override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
        params?.let { param ->
            if (param.isJsonObject) {
                // Any platform field the page sent is overwritten here.
                param.asJsonObject?.addProperty("platform",ShareTypes.WeiXin.value)
            }
        }
        MiniProgramActionRegistry.dispatch(context,"Share",params,callback)
    }
}
