/*
 * Binds each ChannelBean to an item_bh_policy_mid_nav cell that shows only the channel's
 * background image. The image goes into iv_image through ImageLoaderHolder, with a 16:9 default
 * image until it loads.
 */
package com.dravator.basic.main.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;

import app.imageloader.ImageLoaderHolder;

public class PolicyMidNavAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolder> {
    public PolicyMidNavAdapter() {
        super(R.layout.item_bh_policy_mid_nav);
    }

    @Override
    public void convert(BaseViewHolder helper, ChannelBean item) {
        ImageView iv = helper.getView(R.id.iv_image);
        ImageLoaderHolder.newConfigBuilder(getContext())
                .placeholder(R.drawable.vc_default_image_16_9)
                .load(item.getBgImg())
                .into(iv);
    }
}
