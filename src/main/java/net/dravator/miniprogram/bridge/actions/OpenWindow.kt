/*
 * Opens a URL through the SDK entry point after checking that params is an object holding a url
 * that is present, not null and not empty; success is never reported to the callback.
 */
package net.dravator.miniprogram.bridge.actions

import android.content.Context
import com.google.gson.JsonElement
import net.dravator.miniprogram.CCMPSDK
import net.dravator.miniprogram.bridge.BridgeCallback

object OpenWindow : MiniProgramAction {

    override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
        if (params != null && params.isJsonObject) {
            val urlElement = params.asJsonObject.get("url")
            if (urlElement == null || urlElement.isJsonNull) {
                callback.error("参数'url'缺失")
                return
            }

            // Only an absent url and a JSON null are caught above, so a JSON object here makes
            // asString throw.
            val url = urlElement.asString
            if (url.isNullOrEmpty()) {
                callback.error("参数'url'不能为空")
                return
            }
            CCMPSDK.open(context, url)
        } else {
            callback.error("参数格式错误，需要一个包含'url'的JSON对象")
        }
    }
}
