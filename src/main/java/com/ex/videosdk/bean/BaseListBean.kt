package com.ex.videosdk.bean

/**
 * 分页列表的页码部分；BaseVideoBean 为列表中视频的公共字段
 */
open class BaseListBean(
    val page: Int = 1,
    val page_size: Int = 0,
    val pages: Int = 0,
    val total: Int = 0,
) {
    open class BaseVideoBean(
        val logo_img: String = "",
        val video_id: Int = 0,
        val video_title: String = "",
        val last_episode_no: String = "",
        val video_total: Int = 0,
    )
}
