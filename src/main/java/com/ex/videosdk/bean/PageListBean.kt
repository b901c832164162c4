package com.ex.videosdk.bean

/**
 * 分页列表
 */
data class PageListBean<T>(
    val page: Int = 1,
    val page_size: Int = 0,
    val pages: Int = 0,
    val total: Int = 0,
    val list: List<T> = ArrayList(),
)
