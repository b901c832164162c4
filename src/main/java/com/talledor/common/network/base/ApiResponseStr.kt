/*
 * String-payload response that counts only code 200 as success; getResponseMsg returns message,
 * while errMsg and msg are not read by any method here.
 */
package com.talledor.common.network.base

data class ApiResponseStr(val code: Int = -1, val message: String = "",val errMsg:String = "",val msg:String = "", val data: String = "", val result:Boolean = false) : response.BaseResponse<String>() {
    override fun isSuccess(): Boolean {
        return code == 200
    }

    override fun getResponseCode(): Int {
        return code
    }

    override fun getResponseData(): String {
        return data
    }

    override fun getResponseMsg(): String {
        return message
    }
}
