/*
 * Binds each news item into the carousel adapter's item layout by loading its cover image into the
 * layout's image view.
 */
package com.dravator.basic.core.widget.carousel;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.carousel.Carousel3Adapter;
import com.dravator.carousel.CarouselViewHolder;

import java.util.List;

public class HjServiceCarouselCreator extends Carousel3Adapter<NewsItemBean> {

    public HjServiceCarouselCreator(List<NewsItemBean> list) {
        super(R.layout.layout_carousel_hj_service, list);
    }

    @Override
    public void convert(@NonNull CarouselViewHolder holder, NewsItemBean bean) {
        ImageView imageView = holder.itemView.findViewById(R.id.ivImg);
        // Loads the bean's cover image field through the shared image loader, passing the same
        // default 16:9 drawable for both drawable arguments.
        ImageLoader2.load(0, holder.itemView.getContext(), imageView, bean.getMCoverImg_s(), R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
    }
}
