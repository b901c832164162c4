package com.dravator.basic.main.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.main.R;
import com.dravator.carousel.Carousel3Adapter;
import com.dravator.carousel.CarouselViewHolder;

import java.util.List;

/**
 * The headlines of the SGY home page's news section, one title a page.
 */
public class SgyXwmNewsCarouseAdapter extends Carousel3Adapter<NewsItemBean> {

    public SgyXwmNewsCarouseAdapter(List<NewsItemBean> list) {
        super(R.layout.main_item_sgy_xwm_news, list);
    }

    @Override
    public void convert(@NonNull CarouselViewHolder holder, NewsItemBean item) {
        TextView title = holder.itemView.findViewById(R.id.tv_title);
        title.setText(item.getTitle());
    }
}
