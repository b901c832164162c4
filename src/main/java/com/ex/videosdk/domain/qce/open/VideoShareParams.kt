package com.ex.videosdk.domain.qce.open

/**
 * 分享回调的参数
 */
data class VideoShareParams(
    val video_id: Int? = null,
    val episode_no: Int? = null,
)
