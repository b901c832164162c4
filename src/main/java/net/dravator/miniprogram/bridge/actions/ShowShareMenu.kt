/*
 * Forwards the call to the registered "Share" action with the caller's params, setting platform to
 * the all-platforms share type.
 */
package net.dravator.miniprogram.bridge.actions

import android.content.Context
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import net.dravator.miniprogram.ShareTypes
import net.dravator.miniprogram.bridge.BridgeCallback
import net.dravator.miniprogram.bridge.MiniProgramActionRegistry

object ShowShareMenu : MiniProgramAction {

    override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
        val jsonObject = if(params != null && params.isJsonObject) params.asJsonObject else JsonObject()
        // This overwrites any platform the caller sent, and params that are not an object are
        // replaced by a new object holding only platform.
        jsonObject.addProperty("platform", ShareTypes.All.value)
        MiniProgramActionRegistry.dispatch(context, "Share", jsonObject, callback)
    }
}
