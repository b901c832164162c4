/*
 * Shows a group's albums in a two-row horizontal list, reordering them before they reach
 * AlbumListAdapter; clicks go to notifyAlbumItemClick.
 */
package com.ex.videosdk.ui.home.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ex.videosdk.R
import com.ex.videosdk.ui.home.adapter.AlbumListAdapter
import com.ex.videosdk.ui.home.model.BCAlbumItem
import com.ex.videosdk.ui.home.model.BCHomeSubGroupItem

class HomeAlbumTwoRowViewHolder(itemView: View) : GroupViewHolder(itemView) {

    companion object {
        fun create(parent: ViewGroup): HomeAlbumTwoRowViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.evs_home_group_album_list, parent, false)
            return HomeAlbumTwoRowViewHolder(view)
        }
    }

    private val albumAdapter: AlbumListAdapter = AlbumListAdapter { video, pos -> notifyAlbumItemClick(video, pos) }

    override fun onBindGroup(item: BCHomeSubGroupItem) {
        super.onBindGroup(item)
    }

    override fun bindAlbums(list: List<BCAlbumItem>?) {
        val albums = list ?: ArrayList()
        val rearranged = ArrayList<BCAlbumItem>()
        val total = albums.size
        if (total > 0) {
            // rows is half the count rounded up, and each pass emits item row and then item row
            // plus rows, interleaving the first and second halves. For 5 albums rows is 3, so the
            // order becomes 0, 3, 1, 4, 2, and index 5 is skipped as out of range.
            val rows = (total + 1) / 2
            for (row in 0 until rows) {
                for (col in 0 until 2) {
                    val index = col * rows + row
                    if (index < total) {
                        rearranged.add(albums[index])
                    }
                }
            }
        }
        // A null or empty input still binds an empty list.
        albumAdapter.setData(rearranged)
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return createSpacingDecoration(2, 6, 8, 16)
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager? {
        return createHorizontalLayoutManager(2)
    }

    override fun getAlbumAdapter() = albumAdapter
}
