/*
 * Binds ChannelBean entries to the shared item_me layout, loading the channel icon through
 * ImageLoaderUtils and showing the channel name as the caption. The 1:1 default image serves as
 * both placeholder and error image. Unlike MeItemAdapter, it applies no icon sizing and no red
 * dot.
 */
package com.dravator.basic.me.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.utils.ImageLoaderUtils;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.me.R;

public class MeItemChannelAdapter extends BaseQuickAdapter<ChannelBean, XYBaseViewHolder> {

    public MeItemChannelAdapter() {
        super(R.layout.item_me);
    }

    @Override
    public void convert(@NonNull XYBaseViewHolder helper, ChannelBean item) {
        ImageView iv_me = helper.getView(R.id.iv_me);
        ImageLoaderUtils.loadImage(0,iv_me.getContext(),iv_me,item.getIcon(),R.drawable.vc_default_image_1_1,R.drawable.vc_default_image_1_1);

        TextView tv_content = helper.getView(R.id.tv_content);
        tv_content.setText(item.getName());
    }
}
