/*
 * Binds a style card that shows topic items in a horizontal RecyclerView under a title header. On
 * each bind it adjusts the header and background layout for the site, and it builds the list's
 * layout manager, decoration and adapter only when the recycled view lacks them. When roll is 1
 * the list auto-scrolls through CarouselSmoothUtil. Otherwise, if the card has no title, a
 * horizontal load-more footer opens the same more screen as a title click. The recyclerView field
 * stores the list from the last bind, and setScrollHor and the scroll payloads act on it.
 */
package com.dravator.basic.core.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.DensityUtils2;
import com.dravator.basic.common.widget.divider.StyleCardDecoration;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.adapter.NewsRecommendAdapter;
import com.dravator.basic.core.utils.CarouselSmoothUtil;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.widget.refresh.CustomHorizontalStyleCardFooter;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import java.util.List;

import me.dkzwm.widget.srl.HorizontalSmoothRefreshLayout;
import me.dkzwm.widget.srl.RefreshingListenerAdapter;

import app.helper.IconLoader;
import app.helper.SiteConfig;

public class TopicWithPicRootHolder extends NewsStyleCardTitleHolder {

    /**
     * Set on each bind with content to the rv_topic of the bound view, and null until then;
     * setScrollHor, the payload handlers and the subclass all act on this stored view.
     */
    protected RecyclerView recyclerView;

    public TopicWithPicRootHolder(NewsListAdapter adapter) {
        super(adapter);
    }


    /**
     * Private, so a subclass's private method with the same name does not replace it; both run
     * when the subclass calls super.bindData.
     */
    private void setJiaXiuBackground(XYBaseViewHolder viewHolder) {
        RelativeLayout rl_container = (RelativeLayout) viewHolder.getView(R.id.rl_container);
        FrameLayout.LayoutParams lp_container = (FrameLayout.LayoutParams) rl_container.getLayoutParams();
        LinearLayout ll_header = (LinearLayout) viewHolder.getView(R.id.ll_header);
        LinearLayout.LayoutParams lp_header = (LinearLayout.LayoutParams) ll_header.getLayoutParams();
        TextView recommend_more = (TextView) viewHolder.getView(R.id.recommend_more);
        LinearLayout.LayoutParams lp_more = (LinearLayout.LayoutParams) recommend_more.getLayoutParams();

        ImageView iv_bg = (ImageView) viewHolder.getView(R.id.iv_bg);

        // Topic-background sites get the background image, a 41dp header, a 10dp top margin and
        // the "more" text pinned to the top. Other sites reset all three values, because a
        // recycled view may still carry the earlier values.
        if (SiteConfig.isTopicBgSite()) {
            iv_bg.setVisibility(View.VISIBLE);
            IconLoader.loadIcon(iv_bg,"icon_jia_xiu_topic_horizontal_blue.png");

            lp_header.height = DensityUtils2.dp2px(41f);
            lp_container.topMargin = DensityUtils2.dp2px(10f);
            lp_more.gravity = Gravity.TOP;
        } else {
            iv_bg.setVisibility(View.GONE);

            lp_header.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp_container.topMargin = DensityUtils2.dp2px(0f);
            lp_more.gravity = Gravity.CENTER_VERTICAL;
        }

        // The changed params are assigned back so that the views take the new size, margin and
        // gravity.
        rl_container.setLayoutParams(lp_container);
        ll_header.setLayoutParams(lp_header);
        recommend_more.setLayoutParams(lp_more);

    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.news_special);
    }

    @Override
    public void onClickTitle(Context context, StyleCardBean styleCardBean) {
        super.onClickTitle(context, styleCardBean);
        // Opens the style card's more screen through the ARouter path, passing the whole
        // StyleCardBean as a parcelable.
        ARouter.getInstance().build("/main/styleCardMoreActivity").withParcelable("styleCardBean", styleCardBean).navigation();
    }


    @Override
    public void setScrollHor(int value) {
        // Does nothing before the first bind with content, because only a bind assigns
        // recyclerView.
        if (recyclerView != null) {
            recyclerView.scrollBy(value, 0);
        }
    }


    @Override
    public void bindData(XYBaseViewHolder viewHolder, NewsItemBean bean, int position) {
        super.bindData(viewHolder, bean, position);
        StyleCardBean styleCardBean = bean.getStyleCardBean();
        // A card without a style card or without a content list keeps its earlier state untouched,
        // including recyclerView.
        if (styleCardBean != null && styleCardBean.getContentList() != null) {

            setJiaXiuBackground(viewHolder);


            recyclerView = (RecyclerView) viewHolder.getView(R.id.rv_topic);
            // The layout manager, the decoration and the adapter are each created only when
            // missing, so rebinding a recycled view does not stack decorations or replace its
            // adapter.
            if (recyclerView.getLayoutManager() == null) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(viewHolder.getContext());
                linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);
            }
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new StyleCardDecoration(viewHolder.mContext));
            }
            List<NewsItemBean> contentList = styleCardBean.getContentList();
            NewsRecommendAdapter newsRecommendAdapter;
            if (recyclerView.getAdapter() == null) {
                newsRecommendAdapter = new NewsRecommendAdapter(viewHolder.getContext());
                // Item layout type 4 is fixed for this list.
                newsRecommendAdapter.setItemLayoutType(4);
                recyclerView.setAdapter(newsRecommendAdapter);
            } else {
                newsRecommendAdapter = (NewsRecommendAdapter) recyclerView.getAdapter();
            }
            newsRecommendAdapter.setDataList(contentList);
            // The listener is set on every bind; it opens an item with this list's channel id and
            // name rather than the item's own.
            newsRecommendAdapter.setItemClickListener((position1, item, v) -> NavigationUtils.openNewsWithChannelNames(viewHolder.getContext(), (NewsItemBean) item, null, getAdapter().getChannelId(), getAdapter().getChannelName()));

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            // A card that shows its title puts the list directly under the header; one without a
            // title gets the standard vertical card margin.
            if (styleCardBean.getIsShowTitle() == 1) {
                layoutParams.topMargin = 0;
            } else {
                layoutParams.topMargin = viewHolder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_card_margin_vertical);
            }
            recyclerView.setLayoutParams(layoutParams);

            // Cards with roll == 1 scroll on their own and get none of the load-more setup below.
            if (styleCardBean.getRoll() == 1) {
                CarouselSmoothUtil.INSTANCE.setNewsData(recyclerView, contentList);
            } else {
                HorizontalSmoothRefreshLayout refreshLayout = (HorizontalSmoothRefreshLayout) viewHolder.getView(R.id.refreshLayout);
                if (styleCardBean.getIsShowTitle() == 0) {//没头部的时候才能加载更多
                    refreshLayout.setDisableLoadMore(false);
                    // The footer is attached only once; the listener is set on every bind so it
                    // holds the styleCardBean of the current item.
                    if (refreshLayout.getFooterView() == null) {
                        refreshLayout.setDisableLoadMoreWhenContentNotFull(true);
                        refreshLayout.setFooterView(new CustomHorizontalStyleCardFooter(viewHolder.getContext()));
                    }
                    refreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
                        @Override
                        public void onLoadingMore() {
                            super.onLoadingMore();
                            // Pulling past the end opens the same more screen as tapping the
                            // title, then ends the loading state after 100 ms.
                            TopicWithPicRootHolder.this.onClickTitle(refreshLayout.getContext(), styleCardBean);
                            refreshLayout.refreshComplete(100L);
                        }
                    });

                } else {
                    // When a title is shown the footer stays attached but load-more is switched
                    // off.
                    refreshLayout.setDisableLoadMore(true);
                }

            }

            // List style 2 sets a 4dp top padding on the header and a 4dp bottom padding on the
            // list. The values are absolute, so repeated binds do not add up.
            if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
                View ll_header = viewHolder.getViewOrNull(R.id.ll_header);
                if (ll_header != null) {
                    ll_header.setPadding(ll_header.getPaddingLeft(), DensityUtils.dpToPixels(4f), ll_header.getPaddingRight(), ll_header.getPaddingBottom());
                }
                recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), DensityUtils.dpToPixels(4f));
            }

        }

    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean item, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, item, position, payloads);
        // Only Integer payloads are handled here, and only for cards whose roll is 1; any other
        // payload type is ignored.
        if (!payloads.isEmpty()) {
            // Integer payloads start or stop auto-scrolling, and only for roll 1 cards.
            for (Object obj : payloads) {
                if (obj instanceof Integer) {
                    Integer type = (Integer) obj;
                    StyleCardBean styleCardBean = item.getStyleCardBean();
                    if (type == NewsListAdapter.PAYLOAD_STOP_SCROLL) {
                        if (styleCardBean != null && styleCardBean.getRoll() == 1) {
                            CarouselSmoothUtil.INSTANCE.stopAutoScroll(recyclerView);
                        }
                    } else if (type == NewsListAdapter.PAYLOAD_START_SCROLL) {
                        if (styleCardBean != null && styleCardBean.getRoll() == 1) {
                            CarouselSmoothUtil.INSTANCE.startAutoScroll(recyclerView);
                        }
                    }
                }
            }
        }
    }
}
