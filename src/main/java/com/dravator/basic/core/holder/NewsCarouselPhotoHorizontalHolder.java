package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.adapter.PhotoCarouselHorizontalAdapter;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.carousel.Carousel3Adapter;

import java.util.List;

/**
 * A style card of landscape photos in a turning carousel.
 */
public class NewsCarouselPhotoHorizontalHolder extends NewsCarouselPhotoStandardHolder {

    public NewsCarouselPhotoHorizontalHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public Carousel3Adapter<PhotoCarouselCardBean> createAdapter(StyleCardBean styleCardBean, List<PhotoCarouselCardBean> cards) {
        return new PhotoCarouselHorizontalAdapter(cards, 0);
    }
}
