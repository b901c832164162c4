package com.ex.videosdk.bean

/**
 * 推荐视频列表（分页）
 */
data class RecommendListBean(
    val list: List<VideoDetailBean> = ArrayList(),
) : BaseListBean()
