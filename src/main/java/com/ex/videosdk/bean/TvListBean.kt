/*
 * Groups album items by menu: each Video holds a menu id, a menu name and its BCAlbumItem list.
 */
package com.ex.videosdk.bean

import com.ex.videosdk.ui.home.model.BCAlbumItem

data class TvListBean(
    val list: List<Video> = ArrayList()
):BaseListBean(){
    data class Video(
        val menu_id: Int = 0,
        val menu_name: String = "",
        val video_list: List<BCAlbumItem> = ArrayList()
    )
}
