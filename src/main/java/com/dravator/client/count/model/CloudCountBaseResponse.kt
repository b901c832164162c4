package com.dravator.client.count.model

/**
 * The reply of the cloud statistics service: status 200 on success, a message, and the reply's
 * value in obj.
 */
data class CloudCountBaseResponse<T>(
    val status: Int,
    val msg: String?,
    val obj: T?
) {
    val isSuccess: Boolean
        get() = status == 200
}
