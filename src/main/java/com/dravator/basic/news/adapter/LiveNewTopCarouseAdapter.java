package com.dravator.basic.news.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.news.R;
import com.dravator.carousel.Carousel3Adapter;
import com.dravator.carousel.CarouselViewHolder;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

import app.helper.AppFeatureSwitch;

/**
 * A page of the banner at the top of the live list: a news item's cover and title.
 */
public class LiveNewTopCarouseAdapter extends Carousel3Adapter<NewsItemBean> {

    public LiveNewTopCarouseAdapter(List<NewsItemBean> list) {
        super(R.layout.item_live_on, list);
    }

    @Override
    public void convert(@NonNull CarouselViewHolder holder, NewsItemBean item) {
        RCImageView cover = holder.itemView.findViewById(R.id.iv_img);
        ImageLoader2.loadImage(holder.itemView.getContext(), cover, AppFeatureSwitch.getDefaultMaskRatio(), item.getCoverImg_s(), R.drawable.vc_default_image_16_9);
        TextView title = holder.itemView.findViewById(R.id.tv_live_title);
        title.setText(item.getTitle());
    }
}
