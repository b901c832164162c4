/*
 * Shows a group's albums in a two-column grid inside the shared group list layout. Item clicks
 * from AlbumGridAdapter go to notifyAlbumItemClick with the album and its position. The overridden
 * hooks supply a grid layout manager, a spacing decoration and the adapter.
 */
package com.ex.videosdk.ui.home.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ex.videosdk.R
import com.ex.videosdk.ui.home.adapter.AlbumGridAdapter
import com.ex.videosdk.ui.home.adapter.SpacingItemDecoration as SpacingDecoration
import com.ex.videosdk.ui.home.model.BCAlbumItem
import com.ex.videosdk.ui.home.model.BCHomeSubGroupItem

class HomeAlbumGridViewHolder(itemView: View) : GroupViewHolder(itemView) {

    companion object {
        fun create(parent: ViewGroup): HomeAlbumGridViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.evs_home_group_album_list, parent, false)
            return HomeAlbumGridViewHolder(view)
        }
    }

    private val gridAdapter: AlbumGridAdapter = AlbumGridAdapter { video, pos -> notifyAlbumItemClick(video, pos) }

    override fun onBindGroup(item: BCHomeSubGroupItem) {
        super.onBindGroup(item)
    }

    override fun bindAlbums(list: List<BCAlbumItem>?) {
        // A null list is replaced by an empty one, so setData never receives null.
        getAlbumAdapter().setData(list ?: ArrayList())
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return SpacingDecoration(2, 6, 8, 16)
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager? {
        return createGridLayoutManager(2)
    }

    override fun getAlbumAdapter() = gridAdapter
}
