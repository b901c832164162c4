/*
 * Binds a style card as a horizontal RecyclerView of its recommended items, with the card label
 * read from a string resource. The base title holder binds first, and then the list gets a new
 * CloudRctAdapter on every bind. When the card hides its title, pulling past the end of the list
 * in the horizontal refresh layout runs the same action as tapping the title. Otherwise load-more
 * is turned off. The list is kept in a field so setScrollHor can scroll it by a pixel distance.
 */
package com.dravator.basic.core.holder;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.widget.divider.StyleCardDecoration;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.CloudRctAdapter;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.widget.refresh.CustomHorizontalStyleCardFooter;
import com.dravator.basic.dao.model.response.news.CloudRctBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import java.util.List;

import me.dkzwm.widget.srl.HorizontalSmoothRefreshLayout;
import me.dkzwm.widget.srl.RefreshingListenerAdapter;

public class CloudRctStyleHolder extends NewsStyleCardTitleHolder {
    private RecyclerView recyclerView;

    public CloudRctStyleHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.cloud_rct);
    }

    @Override
    public void setScrollHor(int distance) {
        // Does nothing until bindData has stored a list, because the field is null before that.
        if (recyclerView != null) {
            recyclerView.scrollBy(distance, 0);
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, final NewsItemBean itemBean, int position) {
        super.bindData(holder, itemBean, position);
        StyleCardBean styleCardBean = itemBean.getStyleCardBean();

        // The early return tests getContentList, while the items shown below come from
        // getCloudRctmentBeans.
        if (styleCardBean == null || styleCardBean.getContentList() == null) {
            return;
        }

        recyclerView = holder.getView(R.id.rv_service_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(holder.mContext, RecyclerView.HORIZONTAL, false));
        // Decorations survive view recycling, so adding one only when none exist keeps the spacing
        // from doubling on rebinds.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new StyleCardDecoration(holder.mContext));
        }
        BaseQuickAdapter quickAdapter = new CloudRctAdapter();

        List<CloudRctBean> data = styleCardBean.getCloudRctmentBeans();
        recyclerView.setAdapter(quickAdapter);
        quickAdapter.setList(data);

        HorizontalSmoothRefreshLayout refreshLayout = holder.getView(R.id.refreshLayout);
        // A card with isShowTitle 0 gets the load-more gesture as its route to the full list.
        if (styleCardBean.getIsShowTitle() == 0) {

            refreshLayout.setDisableLoadMore(false);
            // The footer and listener are attached once per layout, so a recycled layout keeps the
            // listener and the card it captured on its first bind.
            if (refreshLayout.getFooterView() == null) {
                refreshLayout.setDisableLoadMoreWhenContentNotFull(true);
                refreshLayout.setFooterView(new CustomHorizontalStyleCardFooter(holder.getContext()));
                refreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
                    @Override
                    public void onLoadingMore() {
                        super.onLoadingMore();
                        onClickTitle(refreshLayout.getContext(), styleCardBean);
                        refreshLayout.refreshComplete(100);
                    }
                });
            }
        } else {
            refreshLayout.setDisableLoadMore(true);
        }
    }
}
