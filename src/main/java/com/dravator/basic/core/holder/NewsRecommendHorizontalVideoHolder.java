package com.dravator.basic.core.holder;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.widget.divider.StyleCardDecoration;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.adapter.NewsRecommendAdapter;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

/**
 * A style card of recommended landscape videos: the card's title row over a sideways list of the
 * card's items; a tap opens the item.
 */
public class NewsRecommendHorizontalVideoHolder extends NewsStyleCardTitleHolder {

    public NewsRecommendHorizontalVideoHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    /** The item layout of NewsRecommendAdapter the card's items show in. */
    public int getItemLayoutType() {
        return 1;
    }

    /** The title row's "more" opens the card's page with its items. */
    @Override
    public void onClickTitle(Context context, StyleCardBean styleCardBean) {
        super.onClickTitle(context, styleCardBean);
        ARouter.getInstance().build("/main/styleCardMoreActivity").withParcelable("styleCardBean", styleCardBean).navigation();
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
        NewsRecommendAdapter adapter = new NewsRecommendAdapter(holder.getContext());
        adapter.setItemLayoutType(getItemLayoutType());
        recyclerView.setAdapter(adapter);
        adapter.setData(true, item.getStyleCardBean().getContentList());
        adapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener2) (itemPosition, o, view) ->
                NavigationUtils.openNews(holder.getContext(), (NewsItemBean) o));
    }
}
