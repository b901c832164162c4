package com.ex.videosdk.bean

/**
 * 选集弹窗的一项：一集（episode_no），或 30 集一页的页签（episode_no 为 "1-30"）
 */
data class EpisodeTypeBean(
    val video_id: Int = 0,
    val episode_no: String = "",
    val page: Int = 0,
    var isSelect: Boolean = false,
    val viewPagerPosition: Int = 0,
    val is_lock: Int = 0,
) {
    /** 显示的文字 */
    val title: String get() = episode_no

    /** 1 为未解锁 */
    fun isLock(): Int = is_lock
}
