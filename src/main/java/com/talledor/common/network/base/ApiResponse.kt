/*
 * Generic response envelope that counts only code 0 as success; omitted constructor arguments
 * default to code -1 and empty strings, and the getters return code, data, msg and request_id.
 */
package com.talledor.common.network.base

data class ApiResponse<T>(val code: Int = -1, val msg: String = "", val data: T, val request_id:String = "") : response.BaseResponse<T>() {
    override fun isSuccess(): Boolean {
        return code == 0
    }

    override fun getResponseCode(): Int {
        return code
    }

    override fun getResponseData(): T {
        return data
    }

    override fun getResponseMsg(): String {
        return msg
    }

    fun getRequestId(): String {
        return this.request_id
    }
}
