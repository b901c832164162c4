/*
 * Holds one search history keyword as a string that defaults to empty.
 */
package com.ex.videosdk.bean.video

data class VideoHistoryBean(
    val search_name: String = "", // 搜索关键字
)
