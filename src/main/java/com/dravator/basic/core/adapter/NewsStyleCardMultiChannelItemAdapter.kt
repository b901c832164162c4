/*
 * Binds each PhotoCarouselCardBean to a fixed child layout. Its title becomes the channel name and
 * its coverImg_s is loaded as a rounded logo through ImageLoader2, with no click handling or state
 * of its own.
 */
package com.dravator.basic.core.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.common.base.BaseViewHolderKt
import com.dravator.basic.common.utils.ImageLoader2
import com.dravator.basic.core.R
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean

class NewsStyleCardMultiChannelItemAdapter(cardBeanList: MutableList<PhotoCarouselCardBean>) :
    BaseQuickAdapter<PhotoCarouselCardBean,
            BaseViewHolderKt>(R.layout.item_child_muti_channel, cardBeanList) {

    override fun convert(holder: BaseViewHolderKt, item: PhotoCarouselCardBean) {
        val channelLogo = holder.getView<ImageView>(R.id.iv_channel_logo)
        val channelTitleTv = holder.getView<TextView>(R.id.tv_channel_name)
        channelTitleTv.text = item.title
        // The leading 2 and the 12f are passed to ImageLoader2.loadRoundImage as given.
        ImageLoader2.loadRoundImage(2, context, channelLogo, item.coverImg_s, 12f)

    }

}
