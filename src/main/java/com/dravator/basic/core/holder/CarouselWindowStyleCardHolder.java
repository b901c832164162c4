package com.dravator.basic.core.holder;

import android.view.View;

import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.widget.carousel.CarouselWindowCreator;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.carousel.Carousel3Adapter;
import com.dravator.carousel.CarouselView3;

import java.util.ArrayList;
import java.util.List;

/**
 * A style card of the card's news in a turning carousel under its title row; a tap opens the news.
 */
public class CarouselWindowStyleCardHolder extends NewsStyleCardTitleHolder {

    public CarouselWindowStyleCardHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    /** The pages of the carousel. */
    public Carousel3Adapter<NewsItemBean> createAdapter(List<NewsItemBean> news) {
        return new CarouselWindowCreator<>(news, true);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean item, int position) {
        super.bindData(holder, item, position);
        CarouselView3 carousel = holder.getView(R.id.carousel_view);
        if (item == null || item.getStyleCardBean() == null || carousel == null) {
            return;
        }
        List<NewsItemBean> news = item.getStyleCardBean().getContentList();
        if (news == null) {
            news = new ArrayList<>();
        }
        carousel.setVisibility(news.isEmpty() ? View.GONE : View.VISIBLE);
        Carousel3Adapter<NewsItemBean> adapter = createAdapter(news);
        adapter.setOnItemClickListener((bean, index) -> NavigationUtils.openNews(holder.getContext(), bean));
        carousel.setInfinite(news.size() > 1);
        carousel.setPages(adapter);
        carousel.startTurning();
    }
}
