/*
 * Binds live items into carousel pages that show a cover image and the title. The cover is loaded
 * through ImageLoader2 with the app-wide default mask ratio and a 16:9 default image.
 */
package com.dravator.basic.news.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.news.R;
import com.dravator.carousel.Carousel3Adapter;
import com.dravator.carousel.CarouselViewHolder;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

import app.helper.AppFeatureSwitch;

public class LiveNewOnCarouseAdapter extends Carousel3Adapter<LiveNewBean> {

    public LiveNewOnCarouseAdapter(List<LiveNewBean> list) {
        super(R.layout.item_live_on, list);
    }

    @Override
    public void convert(@NonNull CarouselViewHolder holder, LiveNewBean item) {
        RCImageView rcImageView = holder.itemView.findViewById(R.id.iv_img);
        // The context is taken from the item view, since this holder type is reached only through
        // its itemView here.
        ImageLoader2.loadImage(holder.itemView.getContext(), rcImageView, AppFeatureSwitch.getDefaultMaskRatio(), item.getCoverImg(), R.drawable.vc_default_image_16_9);
        TextView tv_live_title = holder.itemView.findViewById(R.id.tv_live_title);
        tv_live_title.setText(item.getTitle());
    }
}
