/*
 * Binds ChannelBean rows, each showing the channel's thumbnail loaded through ImageLoader2 and its
 * name in the item_child_channel_s4 layout.
 */
package com.dravator.basic.news.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.news.R;

public class ChildChannelS4Adapter extends BaseQuickAdapter<ChannelBean, BaseViewHolder> {

    @Override
    public void convert(@NonNull BaseViewHolder holder, ChannelBean item) {
        ImageView mImageView = holder.getView(R.id.iv_img);
        ImageLoader2.loadImage(3, getContext(), mImageView, item.getThumb());
        holder.setText(R.id.iv_name, item.getName());
    }

    /**
     * Fixes the row layout only; no data list is passed here.
     */
    public ChildChannelS4Adapter() {
        super(R.layout.item_child_channel_s4);
    }
}
