package com.ex.videosdk.ui.home.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ex.videosdk.ui.home.model.BCHomeSubGroupItem
import com.ex.videosdk.ui.home.view.BCHomeBannerListener
import com.ex.videosdk.ui.home.view.HomeAlbumGridViewHolder
import com.ex.videosdk.ui.home.view.HomeAlbumScrollViewHolder
import com.ex.videosdk.ui.home.view.HomeAlbumSingleRowViewHolder
import com.ex.videosdk.ui.home.view.HomeAlbumTwoRowViewHolder
import com.ex.videosdk.ui.home.view.HomeBannerPageClickListener
import com.ex.videosdk.ui.home.view.HomeBannerViewHolder
import com.ex.videosdk.ui.home.view.HomeGroupClickListener

/**
 * The groups of a home tab, one row each, laid out by the group's style_type: 1 a banner, 2 two
 * rows, 3 a single sideways row, 4 a sideways scroll of wide cards, anything else a grid.
 */
class HomeSubGroupAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val groups = ArrayList<BCHomeSubGroupItem>()
    private var bannerListener: BCHomeBannerListener? = null
    private var pageClickListener: HomeBannerPageClickListener? = null
    private var groupClickListener: HomeGroupClickListener? = null

    fun setData(list: List<BCHomeSubGroupItem>) {
        groups.clear()
        groups.addAll(list)
        notifyDataSetChanged()
    }

    fun setBannerListener(listener: BCHomeBannerListener?) {
        bannerListener = listener
    }

    fun setPageClickListener(listener: HomeBannerPageClickListener?) {
        pageClickListener = listener
    }

    fun setGroupClickListener(listener: HomeGroupClickListener?) {
        groupClickListener = listener
    }

    /** Drops the groups and listeners. */
    fun release() {
        bannerListener = null
        pageClickListener = null
        groupClickListener = null
        groups.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = groups.size

    override fun getItemViewType(position: Int): Int = groups[position].style_type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        STYLE_BANNER -> HomeBannerViewHolder.create(parent)
        STYLE_TWO_ROW -> HomeAlbumTwoRowViewHolder.create(parent)
        STYLE_SINGLE_ROW -> HomeAlbumSingleRowViewHolder.create(parent)
        STYLE_SCROLL -> HomeAlbumScrollViewHolder.create(parent)
        else -> HomeAlbumGridViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val group = groups[position]
        when (holder) {
            is HomeBannerViewHolder -> {
                val pageListener = bannerListener
                val clickListener = pageClickListener
                if (pageListener != null && clickListener != null) {
                    holder.bindBanner(group.video_list, clickListener, pageListener)
                }
            }
            is HomeAlbumTwoRowViewHolder -> holder.bind(group, groupClickListener)
            is HomeAlbumSingleRowViewHolder -> holder.bind(group, groupClickListener)
            is HomeAlbumScrollViewHolder -> holder.bind(group, groupClickListener)
            is HomeAlbumGridViewHolder -> holder.bind(group, groupClickListener)
        }
    }

    private companion object {
        const val STYLE_BANNER = 1
        const val STYLE_TWO_ROW = 2
        const val STYLE_SINGLE_ROW = 3
        const val STYLE_SCROLL = 4
    }
}
