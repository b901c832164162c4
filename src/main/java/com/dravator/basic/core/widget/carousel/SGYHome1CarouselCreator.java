/*
 * Binds each page of this carousel layout by loading the carousel image into ivImg, with the 16:9
 * default drawable in both fallback slots. It then sets the image's corner radius to 0. The
 * two-argument constructor lets a caller use another layout, which must still hold an RCImageView
 * with id ivImg.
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

public class SGYHome1CarouselCreator<T extends CarouselData> extends Carousel3Adapter<T> {
    public SGYHome1CarouselCreator(int layoutId, List<T> datas) {
        super(layoutId, datas);
    }


    public SGYHome1CarouselCreator(List<T> datas) {
        this(R.layout.layout_carousel_sgy_home, datas);
    }


    @Override
    public void convert(@NonNull CarouselViewHolder holder, T data) {
        RCImageView imageView = holder.itemView.findViewById(R.id.ivImg);
        ImageLoader2.loadImage(0, holder.itemView.getContext(), imageView, data.getCarouselImg(), R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
        // Reset on every bind, so a recycled view cannot carry over a radius set elsewhere.
        imageView.setRadius(0);
    }
}
