/*
 * Binds a window-style carousel page with a title, a description and a square-placeholder image.
 * Whether the description shows is decided once per adapter by the flag passed to the constructor.
 */
package com.dravator.basic.core.widget.carousel;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.CarouselData;
import com.dravator.carousel.Carousel3Adapter;
import com.dravator.carousel.CarouselViewHolder;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

public class CarouselWindowCreator<T extends CarouselData> extends Carousel3Adapter<T> {
    public CarouselWindowCreator(List<T> data, boolean showDesc) {
        this(R.layout.layout_carousel_window, data);
        // Set after the delegating constructor runs, so the two-argument constructor leaves
        // showDesc false.
        this.showDesc = showDesc;
    }
    public CarouselWindowCreator(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    private boolean showDesc;


    @Override
    public void onBindItem(@NonNull CarouselViewHolder holder, T data) {
        TextView tvTitle = holder.itemView.findViewById(R.id.tv_title);
        TextView tvDesc = holder.itemView.findViewById(R.id.tv_desc);
        RCImageView ivImg = holder.itemView.findViewById(R.id.iv_img);

        // Visibility depends only on the flag, so an empty description still leaves its view
        // visible.
        tvDesc.setVisibility(showDesc ? View.VISIBLE : View.GONE);
        String title = data.getCarouselTitle();
        String desc = data.getCarouselDesc();
        String imageUrl = data.getCarouselImg();
        tvTitle.setText(title);
        tvDesc.setText(desc);
        ImageLoader2.loadImage(0, holder.itemView.getContext(), ivImg, imageUrl, R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
    }
}
