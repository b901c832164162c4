/*
 * Lets page scripts stop the WebView's parent views from intercepting touch gestures. It passes a
 * boolean to an injected handler, which create wires to the WebView's
 * requestDisallowInterceptTouchEvent.
 */
package net.dravator.miniprogram.bridge.actions

import android.content.Context
import com.google.gson.JsonElement
import net.dravator.miniprogram.bridge.BridgeCallback
import net.dravator.miniprogram.container.BaseWebViewFragment

/**
 * [Native] 响应html中事件阻止原生中手势的滑动监听
 * [Web] 开启事件拦截
 */
class TouchIntercept(
    private val intercept: (Boolean) -> Unit
) : MiniProgramAction {

    override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
        // The value defaults to true when params are missing, are not an object, or lack
        // isIntercept; {"isIntercept":false} gives false. The callback is never called.
        val isIntercept = if (params != null && params.isJsonObject && params.asJsonObject.has("isIntercept")) {
            params.asJsonObject.get("isIntercept").asBoolean
        } else {
            true
        }
        intercept(isIntercept)
    }

    companion object {
        @JvmStatic
        fun create(fragment: BaseWebViewFragment): TouchIntercept {
            return TouchIntercept {
                fragment.webView.requestDisallowInterceptTouchEvent(it)
            }
        }
    }
}
