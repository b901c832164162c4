package net.dravator.miniprogram.bridge

import android.app.Activity
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.google.gson.Gson
import net.dravator.miniprogram.beans.MPJsRequest

/**
 * A lightweight JavaScript bridge that acts as a dispatcher.
 * It receives calls from JavaScript, looks up the corresponding action in [MiniProgramActionRegistry],
 * and executes it.
 *
 * @param activity The underlying activity, used for UI-related actions.
 * @param webView The webView instance that initiated the call.
 * @param gson A Gson instance for JSON parsing.
 */
class JsBridge(
    private val activity: Activity,
    private val webView: WebView,
    private val gson: Gson = Gson()
) {
    /**
     * The single entry point for all JavaScript calls.
     * This method is exposed to the WebView.
     *
     * @param json The JSON string from JavaScript, expected to deserialize to [MPJsRequest].
     */
    @JavascriptInterface
    fun JSCallNative(json: String) {
        // Malformed JSON is only logged, and the caller never gets a callback.
        try {
            val request = gson.fromJson(json, MPJsRequest::class.java)
            // A leading "xh" is stripped, so "xhFoo" and "Foo" dispatch to the same action. A null
            // actionName returns silently.
            val actionName = request.actionName
                ?.let { if (it.startsWith("xh")) it.substring(2) else it }
                ?: return

            // JavascriptInterface methods are called off the UI thread, so dispatch hops to it
            // before actions run.
            activity.runOnUiThread {
                val callback = DefaultBridgeCallback(webView, request.callbackActionName, gson)
                MiniProgramActionRegistry.dispatch(activity, actionName, request.parameters, callback)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
