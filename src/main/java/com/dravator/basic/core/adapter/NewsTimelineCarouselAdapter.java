/*
 * Drives a carousel in which each page is a list of news items. Each list is shown in a nested
 * vertical RecyclerView backed by NewsTimelineAdapter. bindItemView does all the binding, reusing
 * the page's layout manager and timeline adapter when they exist and creating them on first bind.
 * It then swaps in the page's list and installs a click listener. A child tap copies mReferrer
 * into the static ApiUrls.referrer before opening the item, so setReferrer must be called before
 * taps for the referrer to be passed on.
 */
package com.dravator.basic.core.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiUrls;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.core.R;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.carousel.Carousel3Adapter;
import com.dravator.carousel.CarouselViewHolder;

import java.util.List;

public class NewsTimelineCarouselAdapter extends Carousel3Adapter<List<NewsItemBean>> {

    public String mReferrer;
    /**
     * Passed to every NewsTimelineAdapter created here, so the page layout and the child row
     * layout follow the same style.
     */
    public final boolean useLayout17;

    /**
     * @param newsItemBeans 跑马灯数据
     */
    public NewsTimelineCarouselAdapter(List<List<NewsItemBean>> newsItemBeans, boolean isNewStyle) {
        super(isNewStyle ? R.layout.item_news_time_line_recy17 : R.layout.item_news_time_line_recy, newsItemBeans);
        this.useLayout17 = isNewStyle;
    }

    @Override
    public void bindItemView(View view, List<NewsItemBean> list) {
        super.bindItemView(view, list);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // A recycled page view already has its layout manager, so one is created only on the first
        // bind of that view.
        if (recyclerView.getLayoutManager() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(AppContextProvider.getAppContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
        }
        // An existing timeline adapter is reused, and only a missing or different adapter is
        // replaced with a new one.
        NewsTimelineAdapter timelineAdapter = recyclerView.getAdapter() instanceof NewsTimelineAdapter ? (NewsTimelineAdapter) recyclerView.getAdapter() : null;
        if (timelineAdapter == null) {
            timelineAdapter = new NewsTimelineAdapter(view.getContext(), useLayout17);
        }
        recyclerView.setAdapter(timelineAdapter);
        timelineAdapter.setList(list);
        // Reinstalled on every bind so the listener captures the page view currently being bound.
        timelineAdapter.setOnItemClickListener((itemAdapter, v, position) -> onChildItemClick(view, itemAdapter, v, position));
    }

    /**
     * Left empty because bindItemView already does all of the page binding.
     */
    @Override
    public void convert(@NonNull CarouselViewHolder holder, List<NewsItemBean> s) {

    }

    public final void onChildItemClick(View v, BaseQuickAdapter adapter, View view, int position) {
        // Assigned before navigation so the opened screen can read the referrer from the static
        // field.
        ApiUrls.referrer = mReferrer;
        NewsItemBean newsItemBean = (NewsItemBean) adapter.getItem(position);

        NavigationUtils.openNews(v.getContext(), newsItemBean);
    }

    public void setReferrer(String referrer) {
        this.mReferrer = referrer;
    }
}
