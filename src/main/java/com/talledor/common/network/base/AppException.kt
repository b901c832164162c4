/*
 * Exception holding an error code, display message and log text, built either from raw values or
 * from an ErrorCode's key and value plus a cause's message.
 */
package com.talledor.common.network.base

import errors.ErrorCode

class AppException : Exception {

    var errCode = 0

    var errorMsg: String = ""

    var errorLog: String? = ""

    constructor(errCode: Int, error: String?, errorLog: String? = "") : super(error) {
        this.errCode = errCode
        this.errorMsg = error ?: "请求失败，请稍后再试"
        // Only an explicit null log falls back to the message; the default empty string is kept as
        // is.
        this.errorLog = errorLog ?: this.errorMsg
    }

    constructor(error: ErrorCode, e: Throwable?) : super() {
        this.errCode = error.key
        this.errorMsg = error.value
        this.errorLog = e?.message
    }
}
