package com.dravator.basic.core.widget.web

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.webkit.JavascriptInterface

import app.miniapp.MiniAppPaths

import com.dravator.basic.core.widget.web.microapp.MicroAppManager
import com.dravator.basic.core.widget.web.microapp.MicroAppState
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView

import jsbridge.BridgeCallback
import jsbridge.BridgeHandler

import net.dravator.miniprogram.beans.MPAppBean
import net.dravator.miniprogram.core.MiniProgramManager
import net.dravator.miniprogram.core.MiniProgramState
import net.dravator.miniprogram.core.MiniProgramUtil

import org.json.JSONObject

/**
 * The app's web view (X5 when its core is loaded, else the system one), with the settings the
 * app's pages need and a bridge through which a page calls native handlers by name:
 * `WebViewJavascriptBridge.callHandler(name, data, callbackName)`. The handler's answer goes back
 * to the page's global function callbackName, as a string. A mini program's address opens its
 * local copy (MiniProgramManager), and the mini program's details go to the page-start listener;
 * a micro app's address ("MediaConvergenceXinhua-code#page") opens its local copy, downloaded from
 * the site's micro app list (MicroAppManager).
 */
open class X5WebView : WebView {

    private val handlers = HashMap<String, BridgeHandler>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var miniProgramPageStartListener: ((MPAppBean) -> Unit)? = null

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

    fun setMiniProgramPageStartListener(listener: (MPAppBean) -> Unit) {
        miniProgramPageStartListener = listener
    }

    override fun loadUrl(url: String?) {
        if (url != null && MiniAppPaths.isMediaConvergenceUrl(url)) {
            MicroAppManager.loadMicroAppUrl(context, url) { state ->
                if (state is MicroAppState.Ready) super.loadUrl(state.url ?: url)
            }
            return
        }
        if (url == null || !MiniProgramUtil.isMiniProgramAppUrl(url)) {
            super.loadUrl(url)
            return
        }
        MiniProgramManager.getLocalPath(context, url) { state ->
            when (state) {
                is MiniProgramState.BeanLoaded -> miniProgramPageStartListener?.invoke(state.appBean)
                is MiniProgramState.Ready -> state.url?.let { super.loadUrl(it) }
                else -> {}
            }
        }
    }

    /** Loads the page; a mini program's address opens its local copy only with resolveMiniProgram. */
    fun loadWebUrl(url: String?, resolveMiniProgram: Boolean) {
        if (resolveMiniProgram) {
            loadUrl(url)
        } else {
            super.loadUrl(url)
        }
    }

    /** Lets pages ask for the device's position (the answer still needs the user's permission). */
    fun setGeolocationEnabled(enabled: Boolean) {
        settings.setGeolocationEnabled(enabled)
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

    inner class BridgeInterface {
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
