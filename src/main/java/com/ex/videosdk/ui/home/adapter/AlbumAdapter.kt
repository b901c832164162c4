package com.ex.videosdk.ui.home.adapter

import com.ex.videosdk.ui.home.model.BCAlbumItem

/**
 * The albums of a category page: setList replaces them, addData appends a page.
 */
class AlbumAdapter(onItemClick: (BCAlbumItem, Int) -> Unit) : AlbumListAdapter(onItemClick) {
    fun setList(list: List<BCAlbumItem>) = setData(list)

    fun addData(list: List<BCAlbumItem>) {
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }
}
