/*
 * Binds each ChannelBean to an item_child_channel cell that shows a square icon and a white name.
 * The icon comes from a bundled drawable when DrawableUtils can resolve the thumb value to one;
 * otherwise it is loaded remotely with a 1:1 default image. The icon's side is a quarter of the
 * screen width left after taking away 255dp.
 */
package com.dravator.basic.core.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.List;

public class SGYTopServiceAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolder> {

    public SGYTopServiceAdapter(List<ChannelBean> data) {
        super(R.layout.item_child_channel, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ChannelBean item) {
        // A null item binds nothing, so the recycled cell keeps the views from its previous bind.
        if (item != null) {
            ImageView ivChannelIcon = helper.getView(R.id.iv_channel_logo);
            // A non-null result means the thumb value names a local resource, so no network load
            // is started.
            Drawable drawable = DrawableUtils.getLocalDrawable(getContext(), item.getThumb());
            if (drawable != null) {
                ivChannelIcon.setImageDrawable(drawable);
            } else {
                // The same thumb value is passed as the image source, and the same default
                // drawable fills both fallback arguments.
                ImageLoader2.loadImage(1, ivChannelIcon.getContext(), ivChannelIcon,
                        item.getThumb(), R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
            }
            // With a screen width of 1080 and SizeUtils.dp2px(255) giving 680, each side is (1080 - 680) /
            // 4 = 100.
            int channelWidth = (DensityUtils.getScreenWidth(getContext()) - SizeUtils.dp2px(255)) / 4;
            // Width and height get the same value, which keeps the icon square. The existing
            // params object is changed in place.
            ViewGroup.LayoutParams lp = ivChannelIcon.getLayoutParams();
            lp.width = channelWidth;
            lp.height = channelWidth;
            TextView channelName = helper.getView(R.id.tv_channel_name);
            channelName.setText(item.getName());
            // The name is always white, whatever the theme.
            channelName.setTextColor(Color.WHITE);
        }
    }
}
