/*
 * Binds a card's content items into a horizontal list. The header is hidden, and a new horizontal
 * layout manager and NewsRecommendAdapter are built on every bind. A StyleCardDecoration is added
 * only once. The RecyclerView is kept in a field so setScrollHor can scroll it from outside.
 */
package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.widget.divider.StyleCardDecoration;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.adapter.NewsRecommendAdapter;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

public class NewsRecommendHorizontalVideoCQLJHolder extends NewsCardViewHolder {
    public NewsRecommendHorizontalVideoCQLJHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    /**
     * Scrolls the list horizontally by the given pixel delta. Before the first bind the field is
     * null and nothing happens.
     */
    @Override
    public void setScrollHor(int scrollHor) {
        if (recyclerView != null)
            recyclerView.scrollBy(scrollHor, 0);
    }

    /**
     * Null until the first bind, then replaced on each bind.
     */
    RecyclerView recyclerView;

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean item, int pos) {
        super.bindData(holder, item, pos);
        holder.getView(R.id.ll_header).setVisibility(View.GONE);
        recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        // The layout manager gets the application context, while the adapter gets the holder's
        // context.
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppContextProvider.getAppContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        final NewsRecommendAdapter adapter = new NewsRecommendAdapter(holder.getContext());
        recyclerView.setAdapter(adapter);


        final List<NewsItemBean> contentList = item.getStyleCardBean().getContentList();
        // The decoration is added only when none exists, so rebinding the same list does not stack
        // extra spacing.
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(new StyleCardDecoration(holder.mContext));
        adapter.setItemLayoutType(1);
        adapter.setData(true, contentList);
        adapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener2) (itemPosition, o, view) -> {
            // The clicked object is cast to NewsItemBean and then opened as news.
            final NewsItemBean newsItemBean = (NewsItemBean) o;
            NavigationUtils.openNews(holder.getContext(), newsItemBean);
        });
    }
}
