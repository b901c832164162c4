package com.ex.videosdk.bean

/**
 * 已解锁剧集记录
 */
data class VideoUnlockListItemBean(
    val video_id: Int = 0,
    val video_title: String = "",
    val logo_img: String = "",
    val episode_no: String = "",
    val unlock_time: String = "",
)
