package net.dravator.miniprogram.bridge.actions

import android.content.Context
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import net.dravator.miniprogram.bridge.BridgeCallback
import net.dravator.miniprogram.container.BaseWebViewFragment
import org.json.JSONObject

/**
 * [Native] 右上角胶囊按钮的位置: {width, height, top, right, bottom, left}, in dp
 */
class GetMenuButtonBoundingClientRect(private val rect: () -> JSONObject?) : MiniProgramAction {

    override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
        val bounds = rect()
        if (bounds == null) {
            callback.error("The page shows no menu button.")
        } else {
            callback.success(JsonParser.parseString(bounds.toString()))
        }
    }

    companion object {
        @JvmStatic
        fun create(fragment: BaseWebViewFragment): GetMenuButtonBoundingClientRect {
            return GetMenuButtonBoundingClientRect { fragment.menuButtonBoundingClientRect }
        }
    }
}
