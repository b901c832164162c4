/*
 * Binds channels to a layout supplied by the caller. Views are fetched with getViewOrNull, so a
 * layout may leave out the logo view, the name view, or both. Each missing view is skipped. The
 * logo is loaded from the channel thumbnail, with a square placeholder shown meanwhile.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;

import app.imageloader.ImageLoaderHolder;

/**
 * 翻页的子栏目列表适配器
 */
public class PageTurningChildChannelAdapter extends
        BaseQuickAdapter<ChannelBean, XYBaseViewHolder> {
    public PageTurningChildChannelAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull XYBaseViewHolder helper, ChannelBean item) {
        TextView textView = helper.getViewOrNull(R.id.tv_channel_name);
        ImageView ivChannelLogo = helper.getViewOrNull(R.id.iv_channel_logo);
        Context context = getContext();
        // The logo is loaded only when the layout has a logo view.
        if (ivChannelLogo != null) {
            ImageLoaderHolder.newConfigBuilder(context)
                    .placeholder(R.drawable.vc_default_image_1_1)
            .load(item.getThumb())
            .into(ivChannelLogo);
        }
        if (textView != null)
            textView.setText(item.getName());
    }
}
