package com.ex.videosdk.domain.qce.open

/**
 * 打开剧集页的参数：视频 id，及从哪一集开始（0 时从服务端记录的一集开始）
 */
data class VideoDetailParams(
    val video_id: Int = 0,
    val last_episode_no: Int = 0,
)
