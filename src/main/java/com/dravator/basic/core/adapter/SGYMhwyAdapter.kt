package com.dravator.basic.core.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.common.base.BaseViewHolderKt
import com.dravator.basic.common.utils.ImageLoader2
import com.dravator.basic.core.R
import com.dravator.basic.dao.model.response.ChannelBean

/**
 * The channel grid of the SGY home's "mhwy" and interaction ("hdzq") blocks: each channel as its
 * icon and name. isHDZQ tells which block the grid belongs to.
 */
class SGYMhwyAdapter(data: MutableList<ChannelBean>?, val isHDZQ: Boolean) :
    BaseQuickAdapter<ChannelBean, BaseViewHolderKt>(R.layout.item_child_channel, data) {

    override fun convert(helper: BaseViewHolderKt, item: ChannelBean) {
        val icon = helper.getView<ImageView>(R.id.iv_channel_logo)
        ImageLoader2.loadImage(1, context, icon, item.icon, R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1)
        helper.setText(R.id.tv_channel_name, item.name)
    }
}
