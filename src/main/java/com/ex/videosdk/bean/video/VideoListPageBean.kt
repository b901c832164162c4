/*
 * Wraps one page of VideoListBean items, with the list empty by default.
 */
package com.ex.videosdk.bean.video

data class VideoListPageBean(
    val list : List<VideoListBean> = arrayListOf()
)
