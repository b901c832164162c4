/*
 * Binds channel entries into item_child_channel cells, each showing a logo and the channel name in
 * white text.
 */
package com.dravator.basic.core.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.List;

public class WZServiceAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolderKt> {

    public WZServiceAdapter(@Nullable List<ChannelBean> data) {
        super(R.layout.item_child_channel, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolderKt holder, ChannelBean bean) {
        ImageView imageView = holder.getView(R.id.iv_channel_logo);
        TextView textView = (TextView) holder.getView(R.id.tv_channel_name);
        // A local drawable resolved from the thumb value is used first. When that yields null, the
        // icon is loaded remotely with the default 1:1 image as placeholder and as error image.
        Drawable bean2Drawable = DrawableUtils.getLocalDrawable(getContext(), bean.getThumb());
        if (bean2Drawable != null) {
            imageView.setImageDrawable(bean2Drawable);
        } else {
            ImageLoader2.load(1, getContext(), imageView, bean.getIcon(),
                    R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
        }

        String tvName = bean.getName();
        if (TextUtils.isEmpty(tvName)) {
            tvName = bean.getName();
        }
        holder.setText(R.id.tv_channel_name, tvName);
        // Set on every bind, so the name is white regardless of any color in the layout.
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    }
}
