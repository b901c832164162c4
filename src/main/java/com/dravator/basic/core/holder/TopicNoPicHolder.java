/*
 * Binds a titled style card whose body is a horizontal list of topic items without pictures.
 * bindData builds a new layout manager and TopicNewStyleRecyclerAdapter from the card's content
 * list and stores the inner RecyclerView in a field, which setScrollHor and bindDataPayloads use
 * later. A card with roll == 1 hands its list to CarouselSmoothUtil, and the outer adapter starts
 * and stops that scrolling through integer payloads. Other cards get a horizontal load-more footer
 * that opens the card's more page instead of loading data.
 */
package com.dravator.basic.core.holder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.widget.divider.StyleCardDecoration;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.adapter.TopicNewStyleRecyclerAdapter;
import com.dravator.basic.core.utils.CarouselSmoothUtil;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.widget.refresh.CustomHorizontalStyleCardFooter;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import java.util.List;

import me.dkzwm.widget.srl.HorizontalSmoothRefreshLayout;
import me.dkzwm.widget.srl.RefreshingListenerAdapter;

/**
 * desc   :无图专题列表
 */
public class TopicNoPicHolder extends NewsStyleCardTitleHolder {

    /**
     * Inner list of the most recently bound card; it stays null until a bind finds a content list,
     * and later scroll and payload calls act on whichever card was bound last.
     */
    private RecyclerView recyclerView;

    public TopicNoPicHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    /**
     * The title label comes from the news_special string resource in the given context.
     */
    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.news_special);
    }

    /**
     * The parent's handler runs first, then ARouter opens the more-page route with the whole card
     * passed as a Parcelable under the key styleCardBean; the load-more listener below reuses this
     * method.
     */
    @Override
    public void onClickTitle(Context context, StyleCardBean styleCardBean) {
        super.onClickTitle(context, styleCardBean);
        ARouter.getInstance().build("/main/styleCardMoreActivity").withParcelable("styleCardBean", styleCardBean).navigation();
    }

    /**
     * Scrolls the inner list horizontally by dx pixels with no vertical movement; before a
     * successful bind this does nothing.
     */
    @Override
    public void setScrollHor(int dx) {
        if (recyclerView != null) {
            recyclerView.scrollBy(dx,0);
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        super.bindData(holder, newsItemBean, position);
        StyleCardBean styleCardBean = newsItemBean.getStyleCardBean();
        // A card without a StyleCardBean or content list skips all inner-list setup and leaves the
        // recyclerView field as it was.
        if (styleCardBean != null && styleCardBean.getContentList() != null) {
            recyclerView = (RecyclerView) holder.getView(R.id.rv_topic);
            // A new layout manager and adapter are created on every bind, so no item state from
            // the previous card survives on a recycled view.
            LinearLayoutManager layoutManager = new LinearLayoutManager(AppContextProvider.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            List<NewsItemBean> contentList = styleCardBean.getContentList();
            TopicNewStyleRecyclerAdapter badgeRecyclerAdapter = new TopicNewStyleRecyclerAdapter(contentList);
            recyclerView.setAdapter(badgeRecyclerAdapter);
            // Item decorations stay on a RecyclerView across binds, so the count check keeps
            // spacing from being added again each time.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new StyleCardDecoration(holder.mContext));
            }
            badgeRecyclerAdapter.setOnItemClickListener(data -> NavigationUtils.openNews(holder.getContext(), data));
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            // With isShowTitle == 1 the list sits directly under the title; any other value uses
            // the list_item_margin dimension as the top gap. The cast needs the parent to supply
            // MarginLayoutParams.
            if (styleCardBean.getIsShowTitle() == 1) {
                layoutParams.topMargin = 0;
            } else {
                layoutParams.topMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_margin);
            }
            recyclerView.setLayoutParams(layoutParams);
            // roll == 1 selects the auto carousel and leaves the refresh layout untouched; any
            // other value configures load-more instead.
            if (styleCardBean.getRoll() == 1) {
                CarouselSmoothUtil.INSTANCE.setNewsData(recyclerView, contentList);
            } else {
                HorizontalSmoothRefreshLayout refreshLayout = (HorizontalSmoothRefreshLayout) holder.getView(R.id.refreshLayout);
                // Load-more is enabled only when isShowTitle is 0; any other value disables it, so
                // a recycled layout bound earlier to a 0 card stops offering it.
                if (styleCardBean.getIsShowTitle() == 0) {
                    refreshLayout.setDisableLoadMore(false);
                    // The footer is installed only once per layout; the listener is set on every
                    // bind so it holds the styleCardBean of the current item.
                    if (refreshLayout.getFooterView() == null) {
                        refreshLayout.setDisableLoadMoreWhenContentNotFull(true);
                        refreshLayout.setFooterView(new CustomHorizontalStyleCardFooter(holder.getContext()));
                    }
                    refreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
                        @Override
                        public void onLoadingMore() {
                            super.onLoadingMore();
                            // Pulling past the end loads nothing: it opens the more page for the
                            // card captured in this bind, then ends the refresh after 100 ms so
                            // the footer retracts.
                            onClickTitle(refreshLayout.getContext(), styleCardBean);
                            refreshLayout.refreshComplete(100L);
                        }
                    });
                } else {
                    refreshLayout.setDisableLoadMore(true);
                }
            }
        }
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, newsItemBean, position, payloads);
        // Only Integer payloads are acted on; stop and start apply only to roll == 1 cards, and
        // they operate on the recyclerView from this holder's last bind.
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof Integer) {
                    StyleCardBean styleCardBean = newsItemBean.getStyleCardBean();
                    if ((Integer) payload == NewsListAdapter.PAYLOAD_STOP_SCROLL) {
                        if (styleCardBean != null && styleCardBean.getRoll() == 1) {
                            CarouselSmoothUtil.INSTANCE.stopAutoScroll(recyclerView);
                        }
                    } else if ((Integer) payload == NewsListAdapter.PAYLOAD_START_SCROLL) {
                        if (styleCardBean != null && styleCardBean.getRoll() == 1) {
                            CarouselSmoothUtil.INSTANCE.startAutoScroll(recyclerView);
                        }
                    }
                }
            }
        }
    }
}
