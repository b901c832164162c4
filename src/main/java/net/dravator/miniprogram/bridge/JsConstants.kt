package net.dravator.miniprogram.bridge

/**
 * Holds constants for the JavaScript bridge to ensure consistency and prevent typos.
 */
object JsConstants {
    /**
     * The name of the JavaScript interface exposed by the native layer.
     */
    const val JS_INTERFACE_APP = "xhAppJSBridge"

    /**
     * The name of the web-side JavaScript object that native code calls back into.
     */
    const val JS_INTERFACE_WEB = "xhWebJSBridge"

    /** The key for the native action name in the JSON request from JS. */
    const val JS_ACTION_NAME = "actionName"

    /** The key for the action parameters in the JSON request from JS. */
    const val JS_PARAMETERS = "parameters"

    /** The key for the JS callback function name in the JSON request from JS. */
    const val JS_CALLBACK_ACTION_NAME = "callbackActionName"
}
