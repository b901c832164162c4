/*
 * Sets the screen brightness of the calling activity's window from a float in params; success is
 * not reported.
 */
package net.dravator.miniprogram.bridge.actions

import android.app.Activity
import android.content.Context
import com.google.gson.JsonElement
import net.dravator.miniprogram.bridge.BridgeCallback

object SetBrightness : MiniProgramAction {

    override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
        if (params != null && params.isJsonObject && params.asJsonObject.has("brightness")) {
            // On the Android window API, a value from 0 to 1 overrides brightness for this window
            // and a negative value follows the system setting.
            val brightness = params.asJsonObject["brightness"].asFloat
            // The cast requires an Activity context; any other context throws here.
            val window = (context as Activity).window
            val lp = window.attributes
            lp.screenBrightness = brightness
            window.attributes = lp
        } else {
            callback.error("参数格式错误")
        }
    }
}
