/*
 * Wraps the backend reply for a mini program request: a message, a status code and the AppBean.
 */
package com.dravator.basic.core.widget.web.miniprogram

import androidx.annotation.Keep
import net.dravator.miniprogram.beans.MPAppBean as AppBean

/**
 * 【小程序支持】后端接口响应封装
 */

@Keep
data class MiniProgramResponse(
    /**返回错误信息 例如token失效,参数错误*/
    val msg: String,
    /**返回状态码 200成功其他失败*/
    val status: Int,
    /**返回对象*/
    val obj: AppBean
) {
    /**
     * Only status 200 counts as success; any other value is a failure described by msg.
     */
    fun isSuccess(): Boolean {
        return status == 200
    }
}
