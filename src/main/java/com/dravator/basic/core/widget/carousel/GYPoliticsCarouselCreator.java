/*
 * Binds each carousel page to a layout with a titled image. bindData sets the item's carousel
 * title, loads its image with the 16:9 default drawable for both fallbacks, and then sets the
 * image's corner radius from the app-wide round-image flag. The two-argument constructor lets a
 * caller supply another item layout, which must still contain the ivImg and tv_title views.
 */
package com.dravator.basic.core.widget.carousel;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.CarouselData;
import com.dravator.carousel.Carousel3Adapter;
import com.dravator.carousel.CarouselViewHolder;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

public class GYPoliticsCarouselCreator<T extends CarouselData> extends Carousel3Adapter<T> {
    public GYPoliticsCarouselCreator(List<T> datas) {
        this(R.layout.layout_carousel_gy_politics, datas);
    }

    public GYPoliticsCarouselCreator(int itemLayoutId, List<T> datas) {
        super(itemLayoutId, datas);
    }

    @Override
    public void bindData(@NonNull CarouselViewHolder viewHolder, T data) {
        RCImageView cover = viewHolder.itemView.findViewById(R.id.ivImg);
        TextView title = viewHolder.itemView.findViewById(R.id.tv_title);
        title.setText(data.getCarouselTitle());
        boolean isRoundImg = BaseApplication.instance().isRoundImg();
        ImageLoader2.loadImage(0, viewHolder.itemView.getContext(), cover, data.getCarouselImg(), R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
        // The radius is 4dp when the flag is on, otherwise 0, which gives square corners.
        cover.setRadius(SizeUtils.dp2px(isRoundImg ? 4f : 0f));
    }
}
