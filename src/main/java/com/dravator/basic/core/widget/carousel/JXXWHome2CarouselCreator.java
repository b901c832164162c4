/*
 * Binds each page by loading one image into ivImg. A site option decides whether the image comes
 * from the article's cover or from the carousel image.
 */
package com.dravator.basic.core.widget.carousel;

import androidx.annotation.NonNull;

import app.helper.SiteConfig;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.CarouselData;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.carousel.Carousel3Adapter;
import com.dravator.carousel.CarouselViewHolder;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

public class JXXWHome2CarouselCreator<T extends CarouselData> extends Carousel3Adapter<T> {
    public JXXWHome2CarouselCreator(int layoutId, List<T> datas) {
        super(layoutId, datas);
    }

    public JXXWHome2CarouselCreator(List<T> datas) {
        this(R.layout.layout_carousel_jxxw_home_2, datas);
    }

    @Override
    public void convert(@NonNull CarouselViewHolder holder, T data) {
        RCImageView imageView = holder.itemView.findViewById(R.id.ivImg);
        // This first value is always overwritten by one of the two branches below.
        String imgStr = data.getCarouselImg();
        if(SiteConfig.isSiteOption39()){
            // With the option on, every item must be a NewsItemBean with a non-null article bean.
            // Otherwise the cast throws ClassCastException or the call throws
            // NullPointerException.
            imgStr=((NewsItemBean)data).getArticleBean().getCoverImg();
        }else {
            imgStr=data.getCarouselImg();
        }
        // The 16:9 default drawable fills both fallback slots.
        ImageLoader2.loadImage(0, holder.itemView.getContext(), imageView, imgStr, R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
    }
}
