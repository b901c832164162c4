/*
 * Binds each album item of the chasing list into its row: the logo image, the title, and two
 * counts, total episodes and last-watched episode, each placed into a localized format string.
 */
package com.ex.videosdk.ui.adapter

import viewholder.BindingViewHolder
import com.ex.videosdk.R
import com.ex.videosdk.base.adapter.BaseBindingAdapter
import com.ex.videosdk.databinding.EvsLayoutItemChasingBinding
import com.ex.videosdk.ext.util.getResourcesString
import com.ex.videosdk.ext.view.load
import com.ex.videosdk.ui.home.model.BCAlbumItem

class AdapterChasing(data: MutableList<BCAlbumItem>) :
    BaseBindingAdapter<EvsLayoutItemChasingBinding, BCAlbumItem>(data) {
    override fun onBindViewHolder(holder: BindingViewHolder, position: Int, item: BCAlbumItem?) {
        holder.getBinding<EvsLayoutItemChasingBinding>().apply {
            ivItemCasingImg.load(item?.logo_img)
            tvItemCasingTitle.text = item?.video_title
            // The resource is a format pattern whose placeholder takes video_total; the watched
            // line below does the same with last_episode_no.
            tvItemCasingNum.text = String
                .format(getResourcesString(context, R.string.complete_set_episode), item?.video_total)
            tvItemCasingViewedNum.text = String
                .format(getResourcesString(context, R.string.watch_episode), item?.last_episode_no)
        }
    }
}
