/*
 * Exposes WebView back navigation to the bridge. Execute ignores both params and callback, and
 * runs an injected action that create binds to the fragment's goBackUntilFinish.
 */
package net.dravator.miniprogram.bridge.actions

import android.content.Context
import com.google.gson.JsonElement
import net.dravator.miniprogram.bridge.BridgeCallback
import net.dravator.miniprogram.container.BaseWebViewFragment

/**
 * [Native] WebView返回
 */
class WebViewGoBack(
    private val goback: () -> Unit
) : MiniProgramAction {

    companion object {
        @JvmStatic
        fun create(fragment: BaseWebViewFragment): WebViewGoBack {
            return WebViewGoBack {
                fragment.goBackUntilFinish()
            }
        }
    }

    override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
        goback()
    }
}
