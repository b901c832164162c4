/*
 * Binds each page of a carousel by loading its image through the masked loader with the app's
 * default mask ratio and a 3:1 placeholder. No text is bound.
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

public class CornerCarousel13Creator<T extends CarouselData> extends Carousel3Adapter<T> {
    public CornerCarousel13Creator(List<T> data) {
        this(R.layout.layout_carousel_corner13, data);
    }
    /**
     * Any other layout passed here must contain ivImg as an RCImageView.
     */
    public CornerCarousel13Creator(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    public void onBindItem(@NonNull CarouselViewHolder holder, T data) {
        RCImageView iv = holder.itemView.findViewById(R.id.ivImg);
        ImageLoader2.loadMaskedImage(holder.itemView.getContext(), iv, AppFeatureSwitch.getDefaultMaskRatio(),
                data.getCarouselImg(), R.drawable.vc_default_image_3_1);
    }
}
