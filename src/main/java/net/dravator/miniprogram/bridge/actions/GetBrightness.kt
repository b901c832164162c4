package net.dravator.miniprogram.bridge.actions

import android.app.Activity
import android.content.Context
import android.provider.Settings
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import net.dravator.miniprogram.bridge.BridgeCallback

/**
 * [Native] 获取屏幕亮度: {"brightness": 0.0..1.0}, the window's own value as SetBrightness sets it,
 * or the system brightness while the window follows the system.
 */
object GetBrightness : MiniProgramAction {

    override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
        var brightness = (context as? Activity)?.window?.attributes?.screenBrightness ?: -1f
        if (brightness < 0) {
            brightness = Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 255) / 255f
        }
        callback.success(JsonObject().apply { addProperty("brightness", brightness) })
    }
}
