package com.dravator.basic.core.holder;

import android.view.View;

import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.adapter.PhotoCarouselAdapter;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.carousel.Carousel3Adapter;
import com.dravator.carousel.CarouselView3;

import java.util.ArrayList;
import java.util.List;

/**
 * A style card of photos in a turning carousel under the card's title row; a tap opens the photo
 * card.
 */
public class NewsCarouselPhotoStandardHolder extends NewsStyleCardTitleHolder {

    public NewsCarouselPhotoStandardHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    /** The pages of the carousel. */
    public Carousel3Adapter<PhotoCarouselCardBean> createAdapter(StyleCardBean styleCardBean, List<PhotoCarouselCardBean> cards) {
        return new PhotoCarouselAdapter(styleCardBean.getShowType(), cards, 0);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean item, int position) {
        super.bindData(holder, item, position);
        StyleCardBean styleCardBean = item == null ? null : item.getStyleCardBean();
        CarouselView3 carousel = holder.getView(R.id.carousel_view);
        if (styleCardBean == null || carousel == null) {
            return;
        }
        List<PhotoCarouselCardBean> cards = styleCardBean.getPhotoCarouselCardBeans();
        if (cards == null) {
            cards = new ArrayList<>();
        }
        carousel.setVisibility(cards.isEmpty() ? View.GONE : View.VISIBLE);
        Carousel3Adapter<PhotoCarouselCardBean> adapter = createAdapter(styleCardBean, cards);
        adapter.setOnItemClickListener((card, index) -> NavigationUtils.openPhotoCarouselCard(holder.getContext(), card));
        carousel.setInfinite(cards.size() > 1);
        carousel.setPages(adapter);
        carousel.startTurning();
    }
}
