package com.dravator.basic.core.widget.web

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.webkit.JavascriptInterface

import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView

import jsbridge.BridgeCallback
import jsbridge.BridgeHandler

import org.json.JSONObject

/**
 * The app's web view (X5 when its core is loaded, else the system one), with the settings the
 * app's pages need and a bridge through which a page calls native handlers by name:
 * `WebViewJavascriptBridge.callHandler(name, data, callbackName)`. The handler's answer goes back
 * to the page's global function callbackName, as a string.
 */
open class X5WebView : WebView {

    private val handlers = HashMap<String, BridgeHandler>()
    private val mainHandler = Handler(Looper.getMainLooper())

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    init {
        addJavascriptInterface(BridgeInterface(), BRIDGE_NAME)
    }

    fun initSettings() {
        val settings = settings
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.allowFileAccess = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.setSupportZoom(false)
        settings.cacheMode = WebSettings.LOAD_DEFAULT
    }

    /** Makes the handler callable from the page under the given name; a later one replaces it. */
    fun registerHandler(handlerName: String, handler: BridgeHandler) {
        handlers[handlerName] = handler
    }

    private fun dispatch(handlerName: String?, data: String?, callbackName: String?) {
        val handler = handlers[handlerName] ?: return
        val callback = if (TextUtils.isEmpty(callbackName)) null else BridgeCallback { result ->
            val script = callbackName + "(" + JSONObject.quote(result ?: "") + ")"
            mainHandler.post { evaluateJavascript(script, null) }
        }
        handler.handle(data, callback)
    }

    private inner class BridgeInterface {
        /** Pages call in off the main thread; handlers run on it. */
        @JavascriptInterface
        fun callHandler(handlerName: String?, data: String?, callbackName: String?) {
            mainHandler.post { dispatch(handlerName, data, callbackName) }
        }
    }

    companion object {
        const val BRIDGE_NAME = "WebViewJavascriptBridge"
    }
}
