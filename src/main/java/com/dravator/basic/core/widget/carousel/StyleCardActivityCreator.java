package com.dravator.basic.core.widget.carousel;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.StyleCardActivityBean;
import com.dravator.carousel.Carousel3Adapter;
import com.dravator.carousel.CarouselViewHolder;

import java.util.List;

/**
 * The pages of an activity style card: each activity's cover with rounded corners.
 */
public class StyleCardActivityCreator extends Carousel3Adapter<StyleCardActivityBean> {

    public StyleCardActivityCreator(List<StyleCardActivityBean> data) {
        super(R.layout.item_style_card_activity_page, data);
    }

    @Override
    public void convert(@NonNull CarouselViewHolder holder, StyleCardActivityBean item) {
        ImageView cover = holder.itemView.findViewById(R.id.iv_cover);
        ImageLoader2.loadImage(ImageLoader2.TYPE_ROUNDED, holder.itemView.getContext(), cover,
                item.getActivityCover(), 8f);
    }
}
