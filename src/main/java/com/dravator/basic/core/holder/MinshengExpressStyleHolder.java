/*
 * Binds a news-list card that shows a horizontal strip of Minsheng items, and sends taps on an
 * item, on the card root or on the title to other pages. When the card hides its title, swiping
 * past the end does the same as a title tap. bindData builds a new adapter on each bind and keeps
 * the inner RecyclerView in a field, so setScrollHor can later scroll the strip that was bound
 * last. The SiteConfig.isSiteOption22() flag picks the route for item taps and in skipMore: a
 * mini-program or inner module when it is true, a uni-app page when it is false.
 */
package com.dravator.basic.core.holder;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.widget.divider.StyleCardDecoration;
import com.dravator.basic.core.adapter.MinshengExpressAdapter;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.UniAppManager;
import com.dravator.basic.core.widget.refresh.CustomHorizontalStyleCardFooter;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.response.news.MinshengBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import java.util.List;

import me.dkzwm.widget.srl.HorizontalSmoothRefreshLayout;
import me.dkzwm.widget.srl.RefreshingListenerAdapter;

import app.helper.AppFeatureSwitch;
import app.helper.SiteConfig;

import app.route.UrlRouter;

public class MinshengExpressStyleHolder extends NewsStyleCardTitleHolder {

    /**
     * Strip from the most recent bind that got past the null checks; it stays null until then,
     * which is why setScrollHor tests it.
     */
    private RecyclerView recyclerView;

    public MinshengExpressStyleHolder(NewsListAdapter sjRvBaseAdapter) {
        super(sjRvBaseAdapter);
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(com.dravator.basic.core.R.string.minsheng_express);
    }

    @Override
    public boolean isHideMore(StyleCardBean styleCardBean) {
        // Result is true only when both isSiteOption22() and AppFeatureSwitch.isNeverEnabled()
        // return false; if either flag is true, the result is false.
        return !SiteConfig.isSiteOption22() && !AppFeatureSwitch.isNeverEnabled();
    }

    @Override
    public void onClickTitle(Context context, StyleCardBean styleCardBean) {
        super.onClickTitle(context, styleCardBean);
        // Runs after the base title handling, so a title tap does both the base behaviour and the
        // same navigation as a tap on the card root.
        skipMore(context);
    }

    @Override
    public void setScrollHor(int noticeDistance) {
        if (recyclerView != null) {
            // Scrolls by a pixel offset on the x axis only; a negative value scrolls back.
            recyclerView.scrollBy(noticeDistance, 0);
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        super.bindData(holder, newsItemBean, position);
        StyleCardBean styleCardBean = newsItemBean.getStyleCardBean();
        // Returns before touching any view when the card or its content list is missing, so the
        // field keeps the strip from an earlier bind.
        if (styleCardBean == null || styleCardBean.getContentList() == null) {
            return;
        }
        recyclerView = holder.getView(com.dravator.basic.core.R.id.rv_service_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(holder.mContext, LinearLayoutManager.HORIZONTAL, false));
        // A recycled holder is bound many times; adding the decoration only when none is present
        // stops the spacing from stacking on each rebind.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new StyleCardDecoration(holder.mContext));
        }
        MinshengExpressAdapter minshengExpressAdapter = new MinshengExpressAdapter();
        List<MinshengBean> list = styleCardBean.getMinshengBeans();
        recyclerView.setAdapter(minshengExpressAdapter);
        minshengExpressAdapter.setList(list);
        // position1 indexes the adapter's items. With option 22, the mini-program path carries the
        // user id and the item's detail JSON URL. Otherwise the uni-app detail page gets the item
        // id, read from the same list passed to setList.
        minshengExpressAdapter.setOnItemClickListener((adapter, view, position1) -> {
            if (SiteConfig.isSiteOption22()) {
                MinshengBean minshengBean = minshengExpressAdapter.getItem(position1);
                NavigationUtils.openMiniProgram(view.getContext(), "MediaConvergenceXinhua-MSB#/pages/detail/detail?hideTopView=1&userId=" + UserManager2.getInstance().getUserId() + "&detailJsonUrl=" + minshengBean.getDetailJsonUrl());
            } else {
                UniAppManager.INSTANCE.openUniAppPage(view.getContext(), "YOUR_UNI_APP_ID", "pages/publishDetail/publishDetail?id=" + list.get(position1).getId());
            }
        });

        // A tap anywhere on the card root opens the same target as a title tap.
        holder.getView(com.dravator.basic.core.R.id.rl_item_root).setOnClickListener(v -> skipMore(v.getContext()));
        HorizontalSmoothRefreshLayout refreshLayout = holder.getView(com.dravator.basic.core.R.id.refreshLayout);
        // An isShowTitle value of 0 turns the end of the strip into a "more" gesture. Loading more
        // calls onClickTitle and then calls refreshComplete(100) so the footer does not stay in
        // its loading state.
        if (styleCardBean.getIsShowTitle() == 0) {
            refreshLayout.setDisableLoadMore(false);
            // The footer check also guards the listener, so it is installed once per layout, and
            // it keeps the styleCardBean from the bind that installed it.
            if (refreshLayout.getFooterView() == null) {
                refreshLayout.setDisableLoadMoreWhenContentNotFull(true);
                refreshLayout.setFooterView(new CustomHorizontalStyleCardFooter(holder.getContext()));
                refreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
                    @Override
                    public void onLoadingMore() {
                        super.onLoadingMore();
                        MinshengExpressStyleHolder.this.onClickTitle(refreshLayout.getContext(), styleCardBean);
                        refreshLayout.refreshComplete(100);
                    }
                });
            }
        } else {
            // Any isShowTitle value other than 0 turns load-more off, because the title itself
            // offers the same navigation.
            refreshLayout.setDisableLoadMore(true);
        }
    }

    /**
     * With option 22 this opens the inner module "tab-2"; otherwise it opens the default page of
     * the uni-app.
     */
    private void skipMore(Context context) {
        if (SiteConfig.isSiteOption22()) {
            UrlRouter.Companion.openInnerModule(context, "tab-2");
        } else {
            UniAppManager.INSTANCE.openUniAppDefault(context, "YOUR_UNI_APP_ID");
        }
    }

}
