/*
 * Binds a style card that pairs a horizontal indicator list with a ViewPager2 of channel pages,
 * and keeps the pager's height equal to the selected page's measured height. The indicator
 * adapter, pager adapter and page-change callback are created on the first bind of a view and
 * reused on later binds, which only swap in the new list. Swiping is disabled, so pages change
 * through indicator taps or code. onPageSelected updates the indicator's selection and schedules
 * syncPagerHeight. On a rebind the pager is moved back to the indicator's saved selection, or
 * resized directly when it is already there.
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

import app.helper.SiteConfig;

public class NewsMultiChannel1Holder extends NewsMultiChannelV2BaseHolder {

    public NewsMultiChannel1Holder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindMultiChannel(final XYBaseViewHolder holder, NewsItemBean bean) {
        super.bindMultiChannel(holder, bean);
        // Site option 33 only adds a background here; nothing in this method resets it when the
        // option is off.
        if (SiteConfig.isSiteOption33()) {
            holder.itemView.setBackgroundResource(R.color.color_fa);
        }
        StyleCardBean styleCardBean = bean.getStyleCardBean();
        List<PhotoCarouselCardBean> photoCarouselCardBeans = styleCardBean.getPhotoCarouselCardBeans();
        // A null list is handled as empty.
        if (photoCarouselCardBeans == null) {
            photoCarouselCardBeans = new ArrayList<>();
        }

        ViewPager2 viewPager2 = holder.getView(R.id.viewPager2);
        RecyclerView recyclerView = holder.getView(R.id.rvIndicator);

        // With no pages both views are hidden and the bind returns early, leaving any existing
        // adapters and their old lists in place.
        if (photoCarouselCardBeans.isEmpty()) {
            viewPager2.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        viewPager2.setVisibility(View.VISIBLE);
        final Context context = holder.getContext();

        // Guarded so a recycled view keeps its existing layout manager instead of getting a new
        // one on every bind.
        if (recyclerView.getLayoutManager() == null) {
            //默认水平方向的布局
            recyclerView.setLayoutManager(new LinearLayoutManager(context,
                    LinearLayoutManager.HORIZONTAL, false));
        }
        //默认加item的分隔线
        if (recyclerView.getItemDecorationCount() == 0) {
            // Added only while no decoration exists; adding one per bind would stack the spacing
            // on each rebind.
            int itemSpace = context.getResources().getDimensionPixelSize(R.dimen.list_item_style_card_divider);
            recyclerView.addItemDecoration(new StyleCardDecoration(0, 0, itemSpace, 0, itemSpace, 0));
        }

        //先适配点击指示器
        RecyclerView.Adapter rvAdapter = recyclerView.getAdapter();
        NewsStyleCardMultiChannelIndicatorAdapter adapter;
        // The style arguments are read only when the adapter is created, so a reused adapter keeps
        // the news type, typography and icon size of the first bean bound to this view.
        if (rvAdapter == null) {
            adapter = new NewsStyleCardMultiChannelIndicatorAdapter(styleCardBean.getNewsType(),
                    styleCardBean.getTypographyStyles(), styleCardBean.getIconSize());
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                // Tapping the tab of the current page opens its channel when resourceType is 1;
                // tapping any other tab only switches pages. Example: on page 0, tapping tab 2
                // selects page 2, and tapping tab 2 again opens its channel.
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
            // With user input off, the pager moves only through setCurrentItem calls from the
            // indicator or the rebind path.
            viewPager2.setUserInputEnabled(false);
            // Keeps every page attached so syncPagerHeight can find the selected page by
            // getChildAt(position). The limit is set again on every rebind for the new page count.
            viewPager2.setOffscreenPageLimit(photoCarouselCardBeans.size());
            NewsStyleCardMultiChannelPagerAdapter subAdapter = new NewsStyleCardMultiChannelPagerAdapter(photoCarouselCardBeans);

            NewsStyleCardMultiChannelIndicatorAdapter finalAdapter = adapter;
            // Only taps on the fl_more child of the current page open the channel; other child ids
            // and off-screen pages are ignored.
            subAdapter.setOnItemChildClickListener((subAdapter1, subView, subPosition) -> {
                final int id = subView.getId();
                if (id != R.id.fl_more) {
                    return;
                }
                if (subPosition == viewPager2.getCurrentItem()) {
                    // Reads the item from the indicator adapter by pager position, so both
                    // adapters must hold the same list.
                    PhotoCarouselCardBean item = finalAdapter.getItem(subPosition);
                    if (item.getResourceType() == 1) {
                        NavigationUtils.openChannelByAlias(context, item.getChannelCode());
                    }
                }
            });

            viewPager2.setAdapter(subAdapter);


            // Registered only here, when the pager adapter is first set, so rebinds do not add
            // further callbacks.
            viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    finalAdapter.setSelectPosition(position);
                    schedulePagerHeightSync(position);
                }

                private void schedulePagerHeightSync(int position) {
                    // ViewPager2's first child is its internal RecyclerView; posting to it lets
                    // the newly selected page finish layout before it is measured.
                    RecyclerView innerRecyclerView = (RecyclerView) viewPager2.getChildAt(0);
                    innerRecyclerView.post(() -> syncPagerHeight(innerRecyclerView, position, viewPager2));
                }
            });


        } else {
            viewPager2.setOffscreenPageLimit(photoCarouselCardBeans.size());
            ((NewsStyleCardMultiChannelPagerAdapter) rvPagerAdapter).setList(photoCarouselCardBeans);
            NewsStyleCardMultiChannelIndicatorAdapter finalAdapter = adapter;
            viewPager2.post(() -> {
                // If the saved selection is already the current page, setCurrentItem would fire no
                // onPageSelected, so the height is synced directly. Example: saved 1 with current
                // 1 syncs here; saved 2 with current 0 calls setCurrentItem(2), and the callback
                // syncs.
                int selected = finalAdapter.getSelectPosition();
                if (selected == viewPager2.getCurrentItem()) {
                    RecyclerView innerRecyclerView = (RecyclerView) viewPager2.getChildAt(0);
                    innerRecyclerView.post(() -> syncPagerHeight(innerRecyclerView, selected, viewPager2));
                } else {
                    viewPager2.setCurrentItem(selected);
                }
            });
        }
    }

    /**
     * 测量选中页对应的子View，并把ViewPager2的高度同步为该子View的测量高度。
     */
    private static void syncPagerHeight(RecyclerView innerRecyclerView, int position, ViewPager2 viewPager2) {
        // getChildAt indexes attached children, which matches the page position only while all
        // pages stay attached; if no child is there, the height is left as it is.
        View child = innerRecyclerView.getChildAt(position);
        if (child == null) {
            return;
        }
        // The exact current width with an unspecified height yields the page's natural height for
        // that width.
        child.measure(View.MeasureSpec.makeMeasureSpec(child.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int measuredHeight = child.getMeasuredHeight();

        ViewGroup.LayoutParams lp = viewPager2.getLayoutParams();
        // Layout params are set only on a change, avoiding a relayout when the height already
        // matches. Example: a page measuring 420 px with the pager at 300 px sets the height to
        // 420.
        if (lp.height != measuredHeight) {
            lp.height = measuredHeight;
            viewPager2.setLayoutParams(lp);
        }
    }
}
