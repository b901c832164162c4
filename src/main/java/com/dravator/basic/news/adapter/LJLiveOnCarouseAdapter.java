/*
 * Binds live news items into carousel pages. The cover image is shown twice, once as the main
 * image with a placeholder and once as a round-cornered background without one. Each page also
 * shows the title and the live start time in a relative minute format.
 */
package com.dravator.basic.news.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import app.helper.DateUtils2;
import com.dravator.basic.dao.model.response.live.NewsLiveBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.news.R;
import com.dravator.carousel.Carousel3Adapter;
import com.dravator.carousel.CarouselViewHolder;
import com.dravator.xinhuasdk.imageloader.config.SingleConfig;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

import app.imageloader.ImageLoaderHolder;

public class LJLiveOnCarouseAdapter extends Carousel3Adapter<NewsItemBean> {
    public LJLiveOnCarouseAdapter(List<NewsItemBean> data) {
        super(R.layout.lj_item_live_on, data);
    }

    @Override
    public void convert(@NonNull CarouselViewHolder helper, NewsItemBean item) {
        RCImageView ivImg = helper.itemView.findViewById(R.id.iv_img);
        RCImageView ivBackground = helper.itemView.findViewById(R.id.iv_background);
        // One builder carries the cover URL for both images. It serves the main image first, with
        // the 16:9 default as both placeholder and error image.
        SingleConfig.ConfigBuilder imageLoader = ImageLoaderHolder.newConfigBuilder(helper.itemView.getContext())
                .load(item.getMCoverImg_s())
                .placeholder(R.drawable.vc_default_image_16_9)
                .error(R.drawable.vc_default_image_16_9);
        imageLoader.into(ivImg);

        // The same builder then drops the placeholder and error images and rounds the corners, so
        // the background shows nothing while loading or after a failure. These changes must come
        // after the first into, or the main image would lose its placeholders.
        imageLoader.placeholder(0).error(0).roundCorners(3, 3).into(ivBackground);

        TextView tvLiveTitle = helper.itemView.findViewById(R.id.tv_live_title);
        tvLiveTitle.setText(item.getTitle());

        TextView tvLiveTime = helper.itemView.findViewById(R.id.tv_live_time);

        NewsLiveBean itemDataLiveBean = item.getLiveBean();
        // Without live data the time is set to null, which clears any text left from an earlier
        // page.
        if (itemDataLiveBean != null) {
            String time = DateUtils2.formatRelativeMinute(itemDataLiveBean.getBegintime());
            tvLiveTime.setText(time);
        } else {
            tvLiveTime.setText(null);
        }
    }
}
