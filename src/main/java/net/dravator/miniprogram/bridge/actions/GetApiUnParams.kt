package net.dravator.miniprogram.bridge.actions

import android.content.Context
import com.google.gson.JsonElement
import net.dravator.miniprogram.beans.MPBaseParam
import net.dravator.miniprogram.bridge.BridgeCallback

/**
 * [Native] 接口公共参数（未签名）: the parameters every mini-program request carries, for a page
 * that builds its own requests.
 */
object GetApiUnParams : MiniProgramAction {

    override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
        callback.success(MPBaseParam().map)
    }
}
