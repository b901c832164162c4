/*
 * Shows each channel as a thumbnail only, loaded through ImageLoaderUtils with the same default
 * drawable passed for both fallback arguments.
 */
package com.dravator.basic.main.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.utils.ImageLoaderUtils;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;

public class GuideChannelAdapter extends BaseQuickAdapter<ChannelBean, XYBaseViewHolder> {

    public GuideChannelAdapter() {
        super(R.layout.item_guide_channel);
    }


    @Override
    public void convert(@NonNull XYBaseViewHolder holder, ChannelBean item) {
        ImageLoaderUtils.loadImage(0, holder.getContext(), holder.getImageView(R.id.iv_img), item.getThumb(), R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
    }
}
