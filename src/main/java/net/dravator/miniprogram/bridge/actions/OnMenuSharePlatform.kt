/*
 * Turns the page's platform string into a ShareTypes value and writes it back into the same params
 * object. It then dispatches the request to the action registered as "Share". Null or non-object
 * params are neither dispatched nor answered.
 */
package net.dravator.miniprogram.bridge.actions

import android.content.Context

import com.google.gson.JsonElement

import net.dravator.miniprogram.ShareTypes
import net.dravator.miniprogram.bridge.BridgeCallback
import net.dravator.miniprogram.bridge.MiniProgramActionRegistry

object OnMenuSharePlatform:MiniProgramAction {
    override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
        params?.let { param ->
            if (param.isJsonObject) {
                val obj = param.asJsonObject
                // A missing or non-primitive platform yields null and, like any unknown name,
                // falls to ShareTypes.WeiXin. For example, "QQ" is stored as ShareTypes.QQ.value.
                val platform = obj.get("platform")?.takeIf { it.isJsonPrimitive }?.asString
                val shareType = when (platform) {
                    "Sina" -> ShareTypes.WeiBo
                    "Wechat" -> ShareTypes.WeiXin
                    "WechatTimeLine" -> ShareTypes.WXCircle
                    "Qzone" -> ShareTypes.QQCircle
                    "QQ" -> ShareTypes.QQ
                    else -> ShareTypes.WeiXin
                }
                obj.addProperty("platform", shareType.value)
                MiniProgramActionRegistry.dispatch(context,"Share",params,callback)
            }
        }
    }
}
