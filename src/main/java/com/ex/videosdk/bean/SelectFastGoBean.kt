package com.ex.videosdk.bean

/**
 * 倍速选项
 */
data class SelectFastGoBean(
    val rate: Float = 1f,
    var isSelect: Boolean = false,
)
