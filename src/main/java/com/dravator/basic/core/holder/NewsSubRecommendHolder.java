package com.dravator.basic.core.holder;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.widget.divider.StyleCardDecoration;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.adapter.NewsRecommendRecyclerAdapter;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;

/**
 * A style card of recommended media accounts in a sideways list; a tap on an account, or on its
 * follow button, opens the account's page.
 */
public class NewsSubRecommendHolder extends NewsStyleCardTitleHolder {

    public NewsSubRecommendHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean item, int position) {
        super.bindData(holder, item, position);
        if (item == null || item.getStyleCardBean() == null) {
            return;
        }
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(holder.getContext(), RecyclerView.HORIZONTAL, false));
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new StyleCardDecoration(holder.getContext()));
        }
        NewsRecommendRecyclerAdapter adapter = new NewsRecommendRecyclerAdapter(holder.getContext(), item.getStyleCardBean().getContentList());
        adapter.setListener(new NewsRecommendRecyclerAdapter.SubscribeClickListener() {
            @Override
            public void onContentClick(SubscribeBean subscribeBean) {
                NavigationUtils.openSubscribeBean(subscribeBean);
            }

            @Override
            public void onFollowClick(SubscribeBean subscribeBean, View view) {
                NavigationUtils.openSubscribeBean(subscribeBean);
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
