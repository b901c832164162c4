package com.ex.videosdk.bean

/**
 * 追剧/点赞结果：1 已追剧或已点赞
 */
data class SetLikeOrCollectBean(
    val is_like: Int = 0,
    val is_favorites: Int = 0,
)
