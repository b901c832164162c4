/*
 * Renders a style card that holds a horizontally scrolling list of services and mini programs.
 * Each bind builds a fresh NewsRecommendAdapter and chooses a two-row grid or a single row from
 * the card's show type. It clears and re-adds item decorations and wires item clicks to open the
 * service or mini program. The card title, and a pull past the end of the row when no title is
 * shown, both open the full service page through onClickTitle. The last bound RecyclerView is kept
 * so setScrollHor can scroll it from outside.
 */
package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.widget.divider.StyleCardServiceMultiColumnDecoration;
import com.dravator.basic.common.widget.divider.StyleCardSingleColumnDecoration;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.adapter.NewsRecommendAdapter;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.widget.refresh.CustomHorizontalStyleCardFooter;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import java.util.List;

import me.dkzwm.widget.srl.HorizontalSmoothRefreshLayout;
import me.dkzwm.widget.srl.RefreshingListenerAdapter;

public class ServiceStyleHolder extends NewsStyleCardTitleHolder {
    /**
     * The list from the most recent successful bind; it stays null until then, and it also stays
     * null when a bind returns early because there is no card or content.
     */
    private RecyclerView recyclerView;

    public ServiceStyleHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.service);
    }

    @Override
    public void onClickTitle(Context context, StyleCardBean styleCardBean) {
        super.onClickTitle(context, styleCardBean);
        ARouter.getInstance()
                .build("/main/activity/ServiceActivity")
                .withParcelable("styleCardBean", styleCardBean)
                .withBoolean("isAnimation", true)
                .withTransition(R.anim.activity_open, R.anim.activity_un_anim)
                .navigation();
    }

    @Override
    public void setScrollHor(int scrollX) {
        // Scrolls only horizontally, by the given pixel offset; before any bind this does nothing.
        if (recyclerView != null) recyclerView.scrollBy(scrollX, 0);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsItem, int position) {
        super.bindData(holder, newsItem, position);
        StyleCardBean styleCardBean = newsItem.getStyleCardBean();
        // Without a card or content list the view keeps whatever the previous bind configured.
        if (styleCardBean == null || styleCardBean.getContentList() == null) return;
        recyclerView = holder.getView(R.id.rv_service_content);
        NewsRecommendAdapter newsRecommendAdapter = new NewsRecommendAdapter(holder.getContext());
        newsRecommendAdapter.setItemLayoutType(5);
        // The show type doubles as the column count given to the item adapter, and it also chooses
        // the layout manager below.
        newsRecommendAdapter.setColumnCount(styleCardBean.getShowType());
        List<NewsItemBean> contentList = styleCardBean.getContentList();
        // Every decoration is removed before a new one is added, so one decoration matches the
        // layout chosen for this bind.
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        // Show type 4 lays items out in two horizontal rows with 12dp of bottom padding; any other
        // value gives a single horizontal row with 10dp.
        if (4 == styleCardBean.getShowType()) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(holder.getContext(), 2, GridLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(gridLayoutManager);
            // Decorations from a previous bind are removed above, so rebinding a recycled view does
            // not stack spacing and the decoration matches the current layout.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new StyleCardServiceMultiColumnDecoration(holder.mContext));
            }
            recyclerView.setPadding(0, 0, 0, SizeUtils.dp2px(12.0F));
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(holder.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new StyleCardSingleColumnDecoration(holder.mContext));
            }
            recyclerView.setPadding(0, 0, 0, SizeUtils.dp2px(10.0F));
        }
        recyclerView.setAdapter(newsRecommendAdapter);
        newsRecommendAdapter.setData(true, contentList);
        // An item click opens the service when the item has one, otherwise its mini program; an
        // item with neither does nothing.
        newsRecommendAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener2) (position1, item, view) -> {
            NewsItemBean newsItemBean = (NewsItemBean) item;
            if (newsItemBean.getServiceBean() != null) {
                NavigationUtils.openServiceBean(holder.getActivity(), newsItemBean.getServiceBean());
            } else if (newsItemBean.getMiniProgramBean() != null) {
                NavigationUtils.openMiniProgramGated(holder.getActivity(), newsItemBean.getMiniProgramBean());
            }
        });

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        // A shown title (value 1) removes the list's top margin; any other value uses the standard
        // list item margin.
        if (1 == styleCardBean.getIsShowTitle()) {
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_margin);
        }
        recyclerView.setLayoutParams(layoutParams);
        HorizontalSmoothRefreshLayout refreshLayout = holder.getView(R.id.refreshLayout);
        // Only cards without a title (value 0) allow load-more; any other value disables it.
        if (0 == styleCardBean.getIsShowTitle()) {
            refreshLayout.setDisableLoadMore(false);
            // The footer is installed only once per refresh layout. The listener is set on every
            // bind, so it uses the styleCardBean of the current bind.
            if (refreshLayout.getFooterView() == null) {
                refreshLayout.setDisableLoadMoreWhenContentNotFull(true);
                refreshLayout.setFooterView(new CustomHorizontalStyleCardFooter(holder.getContext()));
            }
            refreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
                @Override
                public void onLoadingMore() {
                    super.onLoadingMore();
                    // Pulling past the end of the row does the same as tapping the title, then
                    // finishes the load-more state after 100 ms so the footer springs back.
                    ServiceStyleHolder.this.onClickTitle(refreshLayout.getContext(), styleCardBean);
                    refreshLayout.refreshComplete(100L);
                }
            });
        } else {
            refreshLayout.setDisableLoadMore(true);
        }
    }
}
