/*
 * Binds each menu section into a row with its title, a "more" label and a horizontal strip of
 * albums. Every bind builds a new AdapterTvItem over a copy of the section's video_list. It
 * attaches a debounced click listener that forwards the tapped album and its index to the
 * onVideoListClick callback given to the constructor, then installs the adapter on the row's
 * RecyclerView.
 */
package com.ex.videosdk.ui.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import viewholder.BindingViewHolder
import com.ex.videosdk.R
import com.ex.videosdk.base.adapter.BaseBindingAdapter
import com.ex.videosdk.bean.TvListBean
import com.ex.videosdk.databinding.EvsLayoutItemTvlistBinding
import com.ex.videosdk.ext.util.getResourcesString
import com.ex.videosdk.ext.view.init
import com.ex.videosdk.ui.home.model.BCAlbumItem
import click.setOnItemDebouncedClickListener

class AdapterTv(
    data: MutableList<TvListBean.Video>,
    val onVideoListClick:(itemBean: BCAlbumItem, pos: Int)->Unit
) : BaseBindingAdapter<EvsLayoutItemTvlistBinding, TvListBean.Video>(data) {
    override fun onBindViewHolder(holder: BindingViewHolder, position: Int, item: TvListBean.Video?) {


        // A null item or a null video_list gives an empty strip, so the row shows only the title
        // and the "more" label.
        val listData = item?.video_list ?: mutableListOf()
        val itemAdapter = AdapterTvItem(listData.toMutableList())

        holder.getBinding<EvsLayoutItemTvlistBinding>().apply {
            tvItemTvListTitle.text = item?.menu_name
            tvItemTvListMore.text = getResourcesString(context, R.string.more)

            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            // If the item at the clicked position is null, a default BCAlbumItem is passed
            // instead, so the callback always receives a non-null album.
            itemAdapter.setOnItemDebouncedClickListener { adapter, view, pos ->
                val itemBean = adapter.getItem(pos) as BCAlbumItem?
                onVideoListClick(itemBean ?:  BCAlbumItem(), pos)
            }

            recItemTvList.init(layoutManager, itemAdapter)
        }
    }
}
