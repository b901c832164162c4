package com.ex.videosdk.domain.qce.open

/**
 * 播放结束回调的参数。pageType：1 推荐页，2 剧集页
 */
data class VideoEndParams(
    val pageType: Int? = null,
    val video_id: Int? = null,
    val video_title: String? = null,
    val recommend_material_id: Int? = null,
    val episode_no: String? = null,
    val is_lock: Int? = null,
)
