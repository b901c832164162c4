/*
 * Binds each carousel page to a layout that holds one image. bindData finds the ivImg view and
 * hands the item's carousel image URL to ImageLoader2, passing the 4:1 default drawable for both
 * fallback image arguments. The one-argument constructor sets enabled to true.
 */
package com.dravator.basic.core.widget.carousel;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.CarouselData;
import com.dravator.carousel.Carousel3Adapter;
import com.dravator.carousel.CarouselViewHolder;

import java.util.List;

public class EerDuoSiCarouselCreator4_1<T extends CarouselData> extends Carousel3Adapter<T> {


    public final boolean enabled;


    public EerDuoSiCarouselCreator4_1(List<T> datas) {
        this(datas, true);
    }

    public EerDuoSiCarouselCreator4_1(List<T> datas, boolean enabled) {
        super(R.layout.layout_carousel_eerduosi_4_1, datas);
        this.enabled = enabled;
    }


    @Override
    public void bindData(@NonNull CarouselViewHolder viewHolder, T data) {
        // This lookup runs on every bind, because the holder keeps no cached reference to the
        // view.
        ImageView cover = viewHolder.itemView.findViewById(R.id.ivImg);
        ImageLoader2.loadImage(0, viewHolder.itemView.getContext(), cover, data.getCarouselImg(), R.drawable.vc_default_image_4_1, R.drawable.vc_default_image_4_1);
    }


}
