/*
 * Binds the same indicator-plus-ViewPager2 style card as the other multi-channel holder. Adapters
 * and the page-change callback are created on a view's first bind and reused afterwards, swiping
 * is off, and the pager height follows the selected page through syncPagerHeight. It differs in
 * applying no site background and in its rebind path, which always moves the pager to the
 * indicator's saved selection and then syncs the height for it.
 */
package com.dravator.basic.core.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dravator.basic.common.widget.divider.StyleCardDecoration;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.adapter.NewsStyleCardMultiChannelIndicatorAdapter;
import com.dravator.basic.core.adapter.NewsStyleCardMultiChannelPagerAdapter;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import java.util.ArrayList;
import java.util.List;

public class NewsMultiChannel2Holder extends NewsMultiChannelV2BaseHolder {

    public NewsMultiChannel2Holder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindMultiChannel(final XYBaseViewHolder holder, NewsItemBean bean) {
        super.bindMultiChannel(holder, bean);

        StyleCardBean styleCardBean = bean.getStyleCardBean();
        List<PhotoCarouselCardBean> photoCarouselCardBeans = styleCardBean.getPhotoCarouselCardBeans();
        // A null list is handled as empty.
        if (photoCarouselCardBeans == null) {
            photoCarouselCardBeans = new ArrayList<>();
        }

        ViewPager2 viewPager2 = holder.getView(R.id.viewPager2);
        RecyclerView recyclerView = holder.getView(R.id.rvIndicator);

        // With no pages both views are hidden and the bind returns early, leaving any existing
        // adapters and their lists untouched.
        if (photoCarouselCardBeans.isEmpty()) {
            viewPager2.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        viewPager2.setVisibility(View.VISIBLE);
        final Context context = holder.getContext();

        // Guarded so a recycled view keeps its layout manager rather than getting a new one per
        // bind.
        if (recyclerView.getLayoutManager() == null) {
            //默认水平方向的布局
            recyclerView.setLayoutManager(new LinearLayoutManager(context,
                    LinearLayoutManager.HORIZONTAL, false));
        }
        //默认加item的分隔线
        if (recyclerView.getItemDecorationCount() == 0) {
            // Added only while no decoration exists, so rebinding does not stack the spacing.
            int itemSpace = context.getResources().getDimensionPixelSize(R.dimen.list_item_style_card_divider);
            recyclerView.addItemDecoration(new StyleCardDecoration(0, 0, itemSpace, 0, itemSpace, 0));
        }

        //先适配点击指示器
        RecyclerView.Adapter rvAdapter = recyclerView.getAdapter();
        NewsStyleCardMultiChannelIndicatorAdapter adapter;
        if (rvAdapter == null) {
            // Style arguments are read only here, so a reused adapter keeps the news type,
            // typography and icon size of the first bean bound to this view.
            adapter = new NewsStyleCardMultiChannelIndicatorAdapter(styleCardBean.getNewsType(),
                    styleCardBean.getTypographyStyles(), styleCardBean.getIconSize());
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                // A tap on the current page's tab opens its channel when resourceType is 1; any
                // other tab only switches pages. Example: on page 1, tapping tab 0 selects page 0,
                // and a second tap on tab 0 opens its channel.
                if (position == viewPager2.getCurrentItem()) {
                    PhotoCarouselCardBean item = (PhotoCarouselCardBean) adapter1.getItem(position);
                    if (item.getResourceType() == 1) {
                        NavigationUtils.openChannelByAlias(context, item.getChannelCode());
                    }
                } else {
                    viewPager2.setCurrentItem(position);
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            adapter = (NewsStyleCardMultiChannelIndicatorAdapter) rvAdapter;
        }

        adapter.setList(photoCarouselCardBeans);

        //再适配滑动区域
        RecyclerView.Adapter rvPagerAdapter = viewPager2.getAdapter();
        if (rvPagerAdapter == null) {
            // Pages change only through indicator taps or the rebind path, never by swiping.
            viewPager2.setUserInputEnabled(false);
            // Set only when the pager adapter is first created, sized to that first list, so every
            // page stays attached for the getChildAt lookup in syncPagerHeight.
            viewPager2.setOffscreenPageLimit(photoCarouselCardBeans.size());
            NewsStyleCardMultiChannelPagerAdapter subAdapter = new NewsStyleCardMultiChannelPagerAdapter(photoCarouselCardBeans);

            NewsStyleCardMultiChannelIndicatorAdapter finalAdapter = adapter;
            subAdapter.setOnItemChildClickListener((subAdapter1, subView, subPosition) -> {
                final int id = subView.getId();
                // Only taps on the fl_more child of the current page lead anywhere; other child
                // ids are ignored.
                if (id != R.id.fl_more) {
                    return;
                }
                if (subPosition == viewPager2.getCurrentItem()) {
                    // Looked up in the indicator adapter by pager position, which relies on both
                    // adapters holding the same list.
                    PhotoCarouselCardBean item = finalAdapter.getItem(subPosition);
                    if (item.getResourceType() == 1) {
                        NavigationUtils.openChannelByAlias(context, item.getChannelCode());
                    }
                }
            });

            viewPager2.setAdapter(subAdapter);


            // Registered once with the pager adapter, so rebinds do not add more callbacks.
            viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    finalAdapter.setSelectPosition(position);
                    schedulePagerHeightSync(position);
                }

                private void schedulePagerHeightSync(int position) {
                    // ViewPager2's first child is its internal RecyclerView; posting waits for the
                    // selected page's layout.
                    RecyclerView innerRecyclerView = (RecyclerView) viewPager2.getChildAt(0);
                    innerRecyclerView.post(() -> syncPagerHeight(innerRecyclerView, position, viewPager2));
                }
            });


        } else {
            ((NewsStyleCardMultiChannelPagerAdapter) rvPagerAdapter).setList(photoCarouselCardBeans);

            NewsStyleCardMultiChannelIndicatorAdapter finalAdapter = adapter;
            // A rebind returns the pager to the indicator's saved selection once the new data is
            // in place. A selection that is already the current page fires no onPageSelected, so
            // the pager height is synced to the new data here as well.
            viewPager2.post(() -> {
                viewPager2.setCurrentItem(finalAdapter.getSelectPosition());
                RecyclerView innerRecyclerView = (RecyclerView) viewPager2.getChildAt(0);
                // getSelectPosition is read again when this inner post runs, not captured when the
                // outer post starts.
                innerRecyclerView.post(() -> syncPagerHeight(innerRecyclerView, finalAdapter.getSelectPosition(), viewPager2));
            });
        }
    }

    // 测量选中页对应的子View，并把ViewPager2的高度同步为其测量高度
    private static void syncPagerHeight(RecyclerView innerRecyclerView, int position, ViewPager2 viewPager2) {
        // getChildAt counts attached children, so it matches the page position only while all
        // pages are attached; a missing child leaves the height unchanged.
        View child = innerRecyclerView.getChildAt(position);
        if (child == null) {
            return;
        }
        // The exact width and an unspecified height give the page's natural height at its current
        // width.
        child.measure(View.MeasureSpec.makeMeasureSpec(child.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int measuredHeight = child.getMeasuredHeight();

        ViewGroup.LayoutParams params = viewPager2.getLayoutParams();
        // Updated only when different, so an unchanged height triggers no relayout. Example: a 380
        // px page in a 380 px pager changes nothing.
        if (params.height != measuredHeight) {
            params.height = measuredHeight;
            viewPager2.setLayoutParams(params);
        }
    }
}
