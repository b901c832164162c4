package com.ex.videosdk.domain.qce.open

/**
 * 剧集解锁回调的参数：视频 id 与解锁的集数
 */
data class VideoUnlockParams(
    val video_id: Int? = null,
    val episode_no_list: List<String>? = null,
)
