package net.dravator.miniprogram.bridge

import android.webkit.WebView
import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import net.dravator.miniprogram.bridge.JsConstants.JS_INTERFACE_WEB
import org.json.JSONArray
import org.json.JSONObject

/**
 * The default implementation of [BridgeCallback].
 *
 * It uses the initial WebView reference and the callback function name passed from the JavaScript call
 * to evaluate JavaScript on the web page.
 *
 * @param webView The WebView instance that initiated the call.
 * @param callbackActionName The name of the JavaScript callback function provided in the request.
 */
@Keep
class DefaultBridgeCallback(
    private val webView: WebView,
    private val callbackActionName: String?,
    private val gson: Gson = Gson()
) : BridgeCallback {

    /**
     * Executes the JavaScript to call the web callback function.
     *
     * @param jsonPayload The full JSON string to be passed to the JS callback function.
     */
    private fun evaluateJavascript(jsonPayload: String) {

        // Use a standard function call format
        val script = String.format(
            "javascript:window.%s.nativeCallJS(%s)",
            JS_INTERFACE_WEB,
            jsonPayload
        )

        // Evaluate the JavaScript on the UI thread
        webView.post {
            // The payload is inserted unquoted into the script, so it must be a JSON object
            // literal. Posting runs the call on the WebView's UI thread.
            webView.evaluateJavascript(script, null)
        }
    }

    override fun success(data: Any?) {
        // Without a callback name, the result is dropped and JS gets no reply.
        if (callbackActionName.isNullOrEmpty()) {
            return // No callback specified from JS, so do nothing.
        }
        // Null data leaves parameters null, and Gson omits null fields by default, so the key is
        // absent from the payload. org.json values are sent as the JSON they hold.
        val parametersElement: JsonElement? = data?.let {
            if (it is JSONObject || it is JSONArray) JsonParser.parseString(it.toString()) else gson.toJsonTree(it)
        }
        // Construct the JSON payload for the JS callback
        val payload = CallbackPayload(
            actionName = callbackActionName,
            parameters = parametersElement
        )

        val finalJson = gson.toJson(payload)
        evaluateJavascript(finalJson)
    }

    override fun error(errorMessage: String, errorCode: Int) {
        if (callbackActionName.isNullOrEmpty()) {
            return // No callback specified from JS.
        }

        // Errors use the same callback as success, with parameters shaped as {message, code}. The
        // JS side must tell them apart by that shape.
        val error = ErrorPayload(message = errorMessage, code = errorCode)

        // Construct the JSON payload for the JS callback
        val payload = CallbackPayload(
            actionName = callbackActionName,
            parameters = gson.toJsonTree(error)
        )

        val finalJson = gson.toJson(payload)
        evaluateJavascript(finalJson)
    }

    /**
     * Data class for the success/error payload sent back to JavaScript.
     */
    @Keep
    data class CallbackPayload(
        val actionName: String?,
        val parameters: Any?
    )

    /**
     * Data class to structure error information.
     */
    @Keep
    data class ErrorPayload(
        val message: String,
        val code: Int
    )
}
