/*
 * Binds live items into vertical preview rows with title, relative start time, a sharp cover and a
 * blurred background made from the same image. One image request builder serves both views, with
 * different placeholder and error settings for the blurred one.
 */
package com.dravator.basic.news.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import app.helper.DateUtils2;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.imageloader.config.SingleConfig;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

import app.imageloader.ImageLoaderHolder;

public class LiveNewPreview2VerticalAdapter extends BaseQuickAdapter<LiveNewBean, XYBaseViewHolder> {

    public LiveNewPreview2VerticalAdapter(List<LiveNewBean> list) {
        super(R.layout.item_live_new_preview_recycle_vertical, list);
    }

    @Override
    public void convert(@NonNull XYBaseViewHolder holder, LiveNewBean item) {
        RCImageView iv_pic = holder.getView(R.id.iv_pic);
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_time, DateUtils2.formatRelativeTime(item.getStartTime()));
        RCImageView iv_background = holder.getView(R.id.iv_background);
        // The context comes from the item view, and the placeholder and error set here apply to
        // the sharp cover.
        final SingleConfig.ConfigBuilder builder = ImageLoaderHolder.newConfigBuilder(holder.itemView.getContext())
                .load(item.getCoverImg()).placeholder(R.drawable.vc_default_image_16_9).error(R.drawable.vc_default_image_16_9);
        builder.into(iv_pic);
        // Clearing both placeholder and error means a failed load leaves the background empty
        // instead of showing the default image blurred.
        builder.placeholder(0).error(0).blur(3, 3).into(iv_background);
    }
}
