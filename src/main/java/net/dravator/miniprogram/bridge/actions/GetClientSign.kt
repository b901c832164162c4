package net.dravator.miniprogram.bridge.actions

import android.content.Context
import com.google.gson.JsonElement
import net.dravator.miniprogram.beans.MPBaseParam
import net.dravator.miniprogram.bridge.BridgeCallback
import net.dravator.miniprogram.utils.MPMD5Utils

/**
 * [Native] 客户端签名: the page's parameters joined with the common ones, plus the "signature" the
 * server checks, made as the client's own requests are signed (the MD5 of all values, sorted and
 * joined).
 */
object GetClientSign : MiniProgramAction {

    override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
        val signed = LinkedHashMap<String, String>(MPBaseParam().map)
        if (params != null && params.isJsonObject) {
            for ((key, value) in params.asJsonObject.entrySet()) {
                signed[key] = if (value.isJsonPrimitive) value.asString else value.toString()
            }
        }
        signed.remove("apiSign")
        signed["signature"] = MPMD5Utils.getMD5(signed.values.sorted().joinToString(""))
        callback.success(signed)
    }
}
