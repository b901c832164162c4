/*
 * Binds each album in a section's horizontal strip into a card with the title, the logo image and
 * the total episode count placed into a format string. AdapterTv creates one of these adapters per
 * section row.
 */
package com.ex.videosdk.ui.adapter

import viewholder.BindingViewHolder
import com.ex.videosdk.R
import com.ex.videosdk.base.adapter.BaseBindingAdapter
import com.ex.videosdk.databinding.EvsLayoutItemItemTvlistBinding
import com.ex.videosdk.ext.util.getResourcesString
import com.ex.videosdk.ext.view.load
import com.ex.videosdk.ui.home.model.BCAlbumItem

class AdapterTvItem(data: MutableList<BCAlbumItem>):
    BaseBindingAdapter<EvsLayoutItemItemTvlistBinding, BCAlbumItem>(data)
{
    override fun onBindViewHolder(holder: BindingViewHolder, position: Int, item: BCAlbumItem?) {
        holder.getBinding<EvsLayoutItemItemTvlistBinding>().apply {
            tvItemItemTvTitle.text = item?.video_title
            tvItemItemTvNum.text = String.format(
                getResourcesString(context, R.string.complete_set_episode),
                item?.video_total
            )
            ivItemItemTvImg.load(item?.logo_img)
        }
    }
}
