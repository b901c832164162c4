/*
 * Shows a group's albums in the strip laid out by BCHomeGroupOneAndThreeRowScrollLayoutManager.
 * Item clicks are forwarded to notifyAlbumItemClick, and null album lists are bound as empty ones.
 */
package com.ex.videosdk.ui.home.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ex.videosdk.R
import com.ex.videosdk.ui.home.adapter.AlbumScrollAdapter
import com.ex.videosdk.ui.home.model.BCAlbumItem
import com.ex.videosdk.ui.home.model.BCHomeSubGroupItem

class HomeAlbumScrollViewHolder(itemView: View) : GroupViewHolder(itemView) {

    companion object {
        fun create(parent: ViewGroup): HomeAlbumScrollViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.evs_home_group_album_list, parent, false)
            return HomeAlbumScrollViewHolder(view)
        }
    }

    private val scrollAdapter: AlbumScrollAdapter = AlbumScrollAdapter { video, pos -> notifyAlbumItemClick(video, pos) }

    override fun onBindGroup(item: BCHomeSubGroupItem) {
        super.onBindGroup(item)
    }

    override fun bindAlbums(list: List<BCAlbumItem>?) {
        getAlbumAdapter().setData(list ?: ArrayList())
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        // No decoration is added; gaps between items come from the spacing that the layout manager
        // applies itself.
        return null
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager? {
        // Besides returning it, this attaches a new manager and the adapter to albumList directly,
        // so each call replaces whatever manager the list had before.
        val layoutManager = BCHomeGroupOneAndThreeRowScrollLayoutManager()
        albumList.layoutManager = layoutManager
        albumList.adapter = getAlbumAdapter()
        return layoutManager
    }

    override fun getAlbumAdapter() = scrollAdapter

    override fun notifyMoreClick(item: BCHomeSubGroupItem) {
        super.notifyMoreClick(item)
    }
}
