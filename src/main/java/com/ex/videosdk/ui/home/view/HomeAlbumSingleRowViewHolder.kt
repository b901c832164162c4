/*
 * Shows a group's albums in a horizontal list fed by AlbumListAdapter, whose item clicks are
 * forwarded to notifyAlbumItemClick with the album and its position. The decoration and layout
 * manager come from the base class helpers.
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

class HomeAlbumSingleRowViewHolder(itemView: View) : GroupViewHolder(itemView) {

    companion object {
        fun create(parent: ViewGroup): HomeAlbumSingleRowViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.evs_home_group_album_list, parent, false)
            return HomeAlbumSingleRowViewHolder(view)
        }
    }

    private val albumAdapter: AlbumListAdapter = AlbumListAdapter { video, pos ->
        notifyAlbumItemClick(video, pos)
    }

    override fun onBindGroup(item: BCHomeSubGroupItem) {
        super.onBindGroup(item)
    }

    override fun bindAlbums(list: List<BCAlbumItem>?) {
        // Null becomes an empty list, so setData never receives null.
        albumAdapter.setData(list ?: ArrayList())
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return createSpacingDecoration(1, 0, 8, 16)
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager? {
        // Passes 1 where HomeAlbumTwoRowViewHolder passes 2 to the same helper.
        return createHorizontalLayoutManager(1)
    }

    override fun getAlbumAdapter() = albumAdapter

    override fun notifyMoreClick(item: BCHomeSubGroupItem) {
        super.notifyMoreClick(item)
    }
}
