/*
 * Carousel adapter that takes its NewsItemBean list at construction and shows each item's
 * MCarouselImg_s image in the item_carousel_16_9 layout. The vc_default_image_16_9 drawable is
 * passed to ImageLoader2 in both drawable arguments.
 */
package com.dravator.basic.me.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.me.R;
import com.dravator.carousel.Carousel3Adapter;
import com.dravator.carousel.CarouselViewHolder;

import java.util.List;

public class DailyTaskCarouseAdapter extends Carousel3Adapter<NewsItemBean> {
    public DailyTaskCarouseAdapter(List<NewsItemBean> list) {
        super(R.layout.item_carousel_16_9, list);
    }

    @Override
    public void convert(@NonNull CarouselViewHolder holder, NewsItemBean item) {
        ImageView imageView = holder.itemView.findViewById(R.id.iv_img);
        ImageLoader2.loadImage(0,imageView.getContext(),imageView,item.getMCarouselImg_s(),R.drawable.vc_default_image_16_9,R.drawable.vc_default_image_16_9);
    }
}
