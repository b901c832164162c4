package com.ex.videosdk.domain.qce.open

/**
 * 播放状态回调的参数。pageType：1 推荐页，2 剧集页
 */
data class VideoStateParams(
    val pageType: Int? = null,
    val video_id: Int? = null,
    val episode_no: String? = null,
    val video_title: String? = null,
    val recommend_material_id: Int? = null,
    val is_lock: Int? = null,
)
