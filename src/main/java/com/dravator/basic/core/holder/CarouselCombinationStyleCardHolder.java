package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.widget.carousel.CarouselCombinationCreator;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.carousel.Carousel3Adapter;

import java.util.List;

/**
 * A style card of the card's news in a turning carousel of combined pages.
 */
public class CarouselCombinationStyleCardHolder extends CarouselWindowStyleCardHolder {

    public CarouselCombinationStyleCardHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public Carousel3Adapter<NewsItemBean> createAdapter(List<NewsItemBean> news) {
        return new CarouselCombinationCreator<>(news);
    }
}
