package com.ex.videosdk.bean

/**
 * 登录结果：之后每个请求都带上的 token
 */
data class TokenBean(
    val token: String = "",
)
