/*
 * Binds live items into horizontal preview cards that show a sharp cover image on top of a blurred
 * copy of the same image, plus the title. A single image request builder is configured once and
 * reused for both views.
 */
package com.dravator.basic.news.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.utils.ImageDisplayUtils;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.imageloader.config.SingleConfig;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

import app.imageloader.ImageLoaderHolder;

public class LiveNewPreview2HorizontalAdapter extends BaseQuickAdapter<LiveNewBean, XYBaseViewHolder> {

    public LiveNewPreview2HorizontalAdapter(List<LiveNewBean> list) {
        super(R.layout.item_live_new_preview_recycle_horizontal, list);
    }

    @Override
    public void convert(@NonNull XYBaseViewHolder holder, LiveNewBean item) {
        RCImageView iv_pic = holder.getView(R.id.iv_pic);
        RCImageView iv_background = holder.getView(R.id.iv_background);
        // The background is sized to a 16:9 ratio before any image is loaded into it.
        ImageDisplayUtils.getInstance().applyAspectRatio(getContext(),
                iv_background, 2, "16:9", 55);
        // Placeholder and error both use the 16:9 default image for the sharp cover loaded next.
        final SingleConfig.ConfigBuilder builder = ImageLoaderHolder.newConfigBuilder(getContext())
                .load(item.getCoverImg()).placeholder(R.drawable.vc_default_image_16_9).error(R.drawable.vc_default_image_16_9);
        builder.into(iv_pic);
        // For the blurred copy the placeholder is cleared and blur added, but the error image set
        // above is not reset.
        builder.placeholder(0).blur(3, 3).into(iv_background);
        TextView tv_title = holder.getView(R.id.tv_title);
        tv_title.setText(item.getTitle());
    }
}
