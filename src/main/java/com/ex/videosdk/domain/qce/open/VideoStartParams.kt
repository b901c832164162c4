package com.ex.videosdk.domain.qce.open

/**
 * 开始播放回调的参数。pageType：1 推荐页，2 剧集页；isAdv 为 true 时是广告页
 */
data class VideoStartParams(
    val pageType: Int? = null,
    val videoId: Int? = null,
    val videoTitle: String? = null,
    val materialId: Int? = null,
    val episodeNo: String? = null,
    val isLock: Int? = null,
    val isAdv: Boolean = false,
)
