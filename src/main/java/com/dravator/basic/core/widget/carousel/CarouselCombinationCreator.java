/*
 * Binds each page of a combination carousel by loading only its image into a rounded image view
 * through the masked loader. It uses the app's default mask ratio and a square placeholder.
 */
package com.dravator.basic.core.widget.carousel;

import androidx.annotation.NonNull;

import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.CarouselData;
import com.dravator.carousel.Carousel3Adapter;
import com.dravator.carousel.CarouselViewHolder;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

import app.helper.AppFeatureSwitch;

public class CarouselCombinationCreator<T extends CarouselData> extends Carousel3Adapter<T> {
    public CarouselCombinationCreator(List<T> data) {
        this(R.layout.layout_carousel_combination, data);
    }
    /**
     * Lets callers supply another layout, which must still contain iv_img as an RCImageView.
     */
    public CarouselCombinationCreator(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    public void onBindItem(@NonNull CarouselViewHolder holder, T data) {
        RCImageView imageView = holder.itemView.findViewById(R.id.iv_img);
        String imageUrl = data.getCarouselImg();
        ImageLoader2.loadMaskedImage(holder.itemView.getContext(), imageView, AppFeatureSwitch.getDefaultMaskRatio(), imageUrl, R.drawable.vc_default_image_1_1);
    }
}
