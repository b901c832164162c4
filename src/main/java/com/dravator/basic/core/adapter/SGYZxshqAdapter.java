/*
 * Binds ChannelBean items into item_child_channel cells that show an icon and a name. The icon is
 * resized only when SiteConfig.isSiteOption39() is true, to a square whose side is one fifth of
 * the screen width minus 185dp. A local drawable resolved from the thumb value is used first;
 * otherwise the remote image named by the icon field is loaded.
 */
package com.dravator.basic.core.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.List;

import app.helper.SiteConfig;

public class SGYZxshqAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolderKt> {

    public SGYZxshqAdapter(@Nullable List<ChannelBean> data) {
        super(R.layout.item_child_channel, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolderKt helper, ChannelBean item) {
        ImageView ivChannelIcon = helper.getView(R.id.iv_channel_logo);
        // When this option is off, the icon keeps the size set in the layout XML.
        if (SiteConfig.isSiteOption39()) {
            ViewGroup.LayoutParams lp = ivChannelIcon.getLayoutParams();
            // With a screen width of 1080 and SizeUtils.dp2px(185) giving 580, both sides become (1080 -
            // 580) / 5 = 100.
            lp.width = lp.height = (DensityUtils.getScreenWidth(getContext()) - SizeUtils.dp2px(185)) / 5;
            // Setting the params back makes the view request a layout with the new size.
            ivChannelIcon.setLayoutParams(lp);
        }
        // The local lookup is keyed on getThumb(), while the remote fallback below loads
        // getIcon(), a separate field.
        Drawable drawable = DrawableUtils.getLocalDrawable(getContext(), item.getThumb());
        if (drawable != null) {
            ivChannelIcon.setImageDrawable(drawable);
        } else {
            ImageLoader2.loadImage(1, getContext(), ivChannelIcon,
                    item.getIcon(), R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
        }
        String channelName = item.getName();
        if (TextUtils.isEmpty(channelName)) {
            channelName = item.getName();
        }
        // The text is set through the holder, which finds tv_channel_name in the item view.
        helper.setText(R.id.tv_channel_name, channelName);
    }
}
