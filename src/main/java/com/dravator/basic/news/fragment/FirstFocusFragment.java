/*
 * Shows a followed-channel list with an optional horizontally paged banner carousel as the
 * adapter's header. It loads news through the presenter for the channel and page number. It routes
 * news results to handleNewsListSelf and ignores sub-channel lists. A banner result either removes
 * the header and sets a white background, or fills and attaches one reused carousel over a
 * transparent background. A custom divider keeps the line between the banner and the first item
 * transparent.
 */
package com.dravator.basic.news.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.scwang.smart.refresh.layout.api.RefreshHeader;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.widget.SmartRefreshHeaderView;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.news.R;
import com.dravator.carousel.CarouselView2;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.FlexibleDividerDecoration;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration;

import cn.CarouselBannerAdapter;

import java.util.List;

/**
 * 关注的频道
 */
@Route(path = "/news/fragment/FirstFocusFragment")
public class FirstFocusFragment extends FirstNewsFragment {


    @Override
    public boolean isSettingBgColor() {
        return false;
    }

    /**
     * Left empty, so sub-channel lists loaded by code are ignored here.
     */
    @Override
    public void handleChannelListByCode(ChannelListResult result) {
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setBgColor();
    }

    @Override
    public void getData() {
        // Requests page pageNum for channelBean. The three boolean flags are passed to the
        // presenter unchanged.
        presenter.requestNewsData(true, true, true, channelBean, pageNum);
    }

    @Override
    public void handleNewsListResult(NewsContentResult result) {
        // News results go to handleNewsListSelf rather than the parent's news-list handling.
        handleNewsListSelf(result);
    }

    private CarouselView2<NewsItemBean> carouselView;

    @Override
    public void handleBannerResult(NewsContentResult newsContentResult) {
        List<NewsItemBean> bannerList = newsContentResult.getList();
        // No banners: the header is removed and the list is marked as not from cache. The root
        // view then gets an opaque white background.
        if (bannerList == null || bannerList.isEmpty()) {
            setRefreshHeaderTheme(false);
            adapter.removeAllHeaderView();
            ((NewsListAdapter) adapter).setFromCache(false);
            rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        } else {
            // The carousel is created once and reused. Later banner results only replace its
            // pages.
            if (carouselView == null) {
                carouselView = new CarouselView2<>(context);
            }
            carouselView.setPages(new CarouselBannerAdapter<NewsItemBean>(), bannerList);
            carouselView.setScale(1);

            carouselView.setCarouselTopMargin(16);
            carouselView.setCarouselBottomMargin(16);

            ViewPager2 viewPager2 = carouselView.findViewById(R.id.viewPager2_carousel);
            // ViewPager2 hosts its pages in an inner RecyclerView, its first child. Padding that
            // view makes neighbouring pages visible at the edges.
            View firstChild = viewPager2.getChildAt(0);

            // 设置页边距
            if (firstChild instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) firstChild;
                // Without clipToPadding false, pages would be clipped at the padding and the
                // neighbouring page would not show.
                recyclerView.setClipToPadding(false);

                // For example, a single banner gets 16 dp on both sides and sits centred. With two
                // or more, 12 dp left and 40 dp right let the next page show on the right.
                if (bannerList.size() == 1) {
                    recyclerView.setPadding(DensityUtils.dp2px(context, 16), 0, DensityUtils.dp2px(context, 16), 0);
                } else {
                    recyclerView.setPadding(DensityUtils.dp2px(context, 12), 0, DensityUtils.dp2px(context, 40), 0);
                }
            }

            carouselView.setInfinite(false);
            carouselView.setItemInterval(12);

            // 轮播图滚动速度
            carouselView.setScrollDuration(10000);
            carouselView.setIndicatorsVisibility(View.GONE);

            carouselView.setOnItemClickListener((bean, position) -> {
                NavigationUtils.openNews(context, (NewsItemBean) bean);
            });

            // The header is added only when none exists, so repeated banner results do not stack
            // carousels.
            if (adapter.getHeaderLayoutCount() < 1) {
                adapter.addHeaderView(carouselView);
            }

            ((NewsListAdapter) adapter).setFromCache(true);
            // A transparent root background replaces the white one set when there are no banners.
            rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.trans));
            setRefreshHeaderTheme(false);
        }


    }


    /**
     * True gives white header text and progress. False gives the common grey text and the header's
     * default progress colour.
     */
    private void setRefreshHeaderTheme(boolean dark) {
        RefreshHeader refreshHeader = refreshLayout.getRefreshHeader();
        if (refreshHeader instanceof SmartRefreshHeaderView) {
            SmartRefreshHeaderView header = ((SmartRefreshHeaderView) refreshHeader);
            if (dark) {
                header.setStatusTextColor(Color.WHITE);
                header.setProgressColor(Color.WHITE);
            } else {
                header.setStatusTextColor(ContextCompat.getColor(context, com.dravator.basic.common.R.color.color_66));
                header.setProgressColor(SmartRefreshHeaderView.DEFAULT_PROGRESS_COLOR);
            }

        }
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // Built with showLastDivider, so a divider is also drawn after the final item.
        return new HorizontalDividerItemDecoration.Builder(context)
                .showLastDivider()
                .drawableProvider(new FlexibleDividerDecoration.DrawableProvider() {
                    @Override
                    public Drawable getDrawable(int position, RecyclerView parent) {
                        // 处理banner和第一项之间的分割线透明
                        if (position == 0) {
                            // Position 0 is the divider below the first row, the banner header
                            // when one is shown, so it gets the transparent drawable.
                            return ContextCompat.getDrawable(context, R.drawable.divider_news_list_tran);
                        }
                        return ContextCompat.getDrawable(context, R.drawable.divider_news_list);
                    }
                })
                .build();
    }
}
