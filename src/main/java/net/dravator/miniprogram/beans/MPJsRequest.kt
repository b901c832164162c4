package net.dravator.miniprogram.beans

import com.google.gson.JsonElement

/**
 * One call from the page: {"actionName": ..., "parameters": ..., "callbackActionName": ...}.
 */
class MPJsRequest {
    var actionName: String? = null
    var parameters: JsonElement? = null
    var callbackActionName: String? = null
}
