package com.ex.videosdk.bean

import com.ex.videosdk.constant.BCVideoSDKConstant

/**
 * 倍速选项
 */
data class SelectFastGoBean(
    val rate: Float = BCVideoSDKConstant.PLAY_SPEED_ONE,
    var isSelect: Boolean = false,
)
