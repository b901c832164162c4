/*
 * Binds ChannelBean rows in rft_choice_channel_item, loading each channel's thumbnail into iv_img
 * and its name into tv_name; this adapter has one layout and sets up no clicks.
 */
package com.dravator.basic.rft.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.rft.R;

public class RftWLCBChannelAdapter extends BaseQuickAdapter<ChannelBean, XYBaseViewHolder> {
    public RftWLCBChannelAdapter() {
        super(R.layout.rft_choice_channel_item);
    }

    @Override
    public void convert(@NonNull XYBaseViewHolder holder, ChannelBean item) {
        holder.setImgView(R.id.iv_img, item.getThumb());
        holder.setText(R.id.tv_name, item.getName());
    }
}
