/*
 * Binds each ChannelBean into a list_item_channel_substation row with its name as the title and
 * its thumb as an image. The image is loaded through the ImageLoaderHolder builder with a 1:1
 * placeholder. The adapter is constructed with no initial list.
 */
package com.dravator.basic.core.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;

import app.imageloader.ImageLoaderHolder;

public class SubstationChannelListAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolder> {

    public SubstationChannelListAdapter() {
        super(R.layout.list_item_channel_substation);
    }

    @Override
    public void convert(BaseViewHolder helper, ChannelBean item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        ImageView ivImg = helper.getView(R.id.iv_img);
        tvTitle.setText(item.getName());
        // The builder takes the placeholder first, then the thumb as the source, and into() sets
        // the target view.
        ImageLoaderHolder.newConfigBuilder(getContext())
                .placeholder(R.drawable.vc_default_image_1_1)
                .load(item.getThumb())
                .into(ivImg);
    }
}
