/*
 * Splits the channel list between two horizontally scrolling rows in each of two title bars.
 * Channels at even indexes go to one row and odd ones to the other, so row item k stands for
 * ViewPager page 2k in the even row or 2k+1 in the odd row. Paired scroll listeners forward each
 * row's scroll delta to the other row, so the two rows move together. Each row's total item width
 * is measured, and the shorter row gets a blank footer so both rows can scroll the same distance.
 * Item clicks change the pager page, and page changes move the highlight and center the selected
 * item. A white-styled bar and a normal bar swap visibility by scroll fraction or state.
 */
package com.dravator.basic.main.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.CustomTitleBar;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/MainWAXCFragment")
public class MainWAXCFragment extends MainWhiteFragment {

    private static final String TAG = "MainWAXCFragment";

    /**
     * Second bar, found in bindView; it gets black text colors in handleChannelRv and is shown in
     * place of customTitleBar once the page is scrolled past half or in normal state.
     */
    private CustomTitleBar normalCustomTitleBar;

    @Override
    public int layoutRes() {
        return R.layout.fragment_main_waxc;
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        // Must run before initCustomTitleBar and handleChannelResult, since both use this field
        // without a null check.
        normalCustomTitleBar = rootView.findViewById(R.id.custom_title_bar_normal);
    }


    public interface OnChannelPickListener {
        /**
         * Receives the row index of the newly selected item when that item is not fully visible in
         * its row.
         */
        void onChannelPicked(int i);
    }

    /**
     * Splits channelDataList by index parity: for channels A, B, C, D, E the even row gets A, C, E
     * and the odd row gets B, D, so row index times two (plus one for odd) gives the page.
     */
    private void handleChannelDoubleRV(CustomTitleBar customTitleBar) {
        customTitleBar.tabContentLayout.setVisibility(View.GONE);
        customTitleBar.findViewById(R.id.ll_double_channel).setVisibility(View.VISIBLE);
        List<ChannelBean> evenChannelList = new ArrayList<>();
        List<ChannelBean> oddChannelList = new ArrayList<>();
        for (int i = 0; i < channelDataList.size(); i++) {
            ChannelBean channelBean = channelDataList.get(i);
            if (i % 2 == 0) {
                evenChannelList.add(channelBean);
            } else {
                oddChannelList.add(channelBean);
            }
        }

        RecyclerView evenChannelRV = customTitleBar.findViewById(R.id.evenChannelRV);
        RecyclerView oddChannelRV = customTitleBar.findViewById(R.id.oddChannelRV);

        // Re-measures this row on every layout. A result of 0 means there is no adapter or layout
        // manager, or no item could be measured, so the old width is kept; resetRVWidth does
        // nothing until both widths are known.
        evenChannelRV.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int width = getAllItemsWidth(evenItemWidths, evenChannelRV);
            if (width != 0) {
                evenWidth = width;
                resetRVWidth(evenChannelRV, oddChannelRV);
            }
        });
        oddChannelRV.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int width = getAllItemsWidth(oddItemWidths, oddChannelRV);
            if (width != 0) {
                oddWidth = width;
                resetRVWidth(evenChannelRV, oddChannelRV);
            }
        });

        // An array lets each anonymous listener refer to the other one, which does not exist yet
        // when the first is created.
        RecyclerView.OnScrollListener[] scrollListeners = new RecyclerView.OnScrollListener[2];
        scrollListeners[0] = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Detaching the partner's listener before scrollBy stops the forwarded scroll from
                // calling back into this row, which would bounce deltas between the rows forever.
                oddChannelRV.removeOnScrollListener(scrollListeners[1]);
                if (dx != 0) {
                    oddChannelRV.scrollBy(dx, dy);
                }
                oddChannelRV.addOnScrollListener(scrollListeners[1]);
            }
        };
        scrollListeners[1] = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                evenChannelRV.removeOnScrollListener(scrollListeners[0]);
                if (dx != 0) {
                    evenChannelRV.scrollBy(dx, dy);
                }
                evenChannelRV.addOnScrollListener(scrollListeners[0]);
            }
        };
        evenChannelRV.addOnScrollListener(scrollListeners[0]);
        oddChannelRV.addOnScrollListener(scrollListeners[1]);
        // Centers the picked item: for a 360 px row and a 100 px item, N = (360 - 100) / 2 = 130
        // px from the left edge. After 60 ms the other row is aligned by offset with both
        // listeners detached, so that correction is not forwarded back.
        handleChannelRv(customTitleBar, true, evenChannelRV, evenChannelList, position -> {
            View targetView = getItemView(evenChannelRV, position);
            LinearLayoutManager manager = (LinearLayoutManager) evenChannelRV.getLayoutManager();
            if (targetView != null && manager != null) {
                int N = (evenChannelRV.getWidth() - targetView.getMeasuredWidth()) / 2;
                manager.scrollToPositionWithOffset(position, N);
                evenChannelRV.postDelayed(() -> {
                    evenChannelRV.removeOnScrollListener(scrollListeners[0]);
                    oddChannelRV.removeOnScrollListener(scrollListeners[1]);
                    syncScrollPosition(evenChannelRV, oddChannelRV, evenItemWidths, oddItemWidths);
                    evenChannelRV.addOnScrollListener(scrollListeners[0]);
                    oddChannelRV.addOnScrollListener(scrollListeners[1]);
                }, 60);
            }
        });
        // Same as the even row, with the roles swapped so the odd row leads the alignment.
        handleChannelRv(customTitleBar, false, oddChannelRV, oddChannelList, position -> {
            View targetView = getItemView(oddChannelRV, position);
            LinearLayoutManager manager = (LinearLayoutManager) oddChannelRV.getLayoutManager();
            if (targetView != null && manager != null) {
                int N = (oddChannelRV.getWidth() - targetView.getMeasuredWidth()) / 2;
                manager.scrollToPositionWithOffset(position, N);
                oddChannelRV.postDelayed(() -> {
                    evenChannelRV.removeOnScrollListener(scrollListeners[0]);
                    oddChannelRV.removeOnScrollListener(scrollListeners[1]);
                    syncScrollPosition(oddChannelRV, evenChannelRV, oddItemWidths, evenItemWidths);
                    evenChannelRV.addOnScrollListener(scrollListeners[0]);
                    oddChannelRV.addOnScrollListener(scrollListeners[1]);
                }, 60);
            }
        });
    }

    /**
     * Scrolls the target by the difference in content offsets: if the scrolled row is at 500 px
     * and the target at 320 px, the target scrolls 180 px right.
     */
    private void syncScrollPosition(RecyclerView scrolledList, RecyclerView targetList, List<Integer> scrolledItemWidths, List<Integer> targetItemWidths) {
        int N = computeHorizontalScrollOffset(scrolledList, scrolledItemWidths) - computeHorizontalScrollOffset(targetList, targetItemWidths);
        targetList.scrollBy(N, 0);
    }

    /**
     * Summed item widths of each row; 0 until getAllItemsWidth returns a non-zero total.
     */
    private int evenWidth, oddWidth;

    /**
     * Pads the shorter row with an empty footer as wide as the gap: even 900 px and odd 760 px
     * give a 140 px footer on the odd row. A footer is added only when the adapter has none, so
     * later width changes don't resize it. Equal widths add nothing.
     */
    private void resetRVWidth(RecyclerView evenChannelRV, RecyclerView oddChannelRV) {
        if (evenWidth == 0 || oddWidth == 0) {
            return;
        }
        if (evenWidth > oddWidth) {
            DoubleChannelAdapter adapter = (DoubleChannelAdapter) oddChannelRV.getAdapter();
            if (adapter != null && !adapter.hasFooterLayout()) {
                View view = new View(context);
                view.setLayoutParams(new LinearLayout.LayoutParams(evenWidth - oddWidth, 1));
                adapter.addFooterView(view, 0, 0);
            }
        } else if (evenWidth < oddWidth) {
            DoubleChannelAdapter adapter = (DoubleChannelAdapter) evenChannelRV.getAdapter();
            if (adapter != null && !adapter.hasFooterLayout()) {
                View view = new View(context);
                view.setLayoutParams(new LinearLayout.LayoutParams(oddWidth - evenWidth, 1));
                adapter.addFooterView(view, 0, 0);
            }
        }
    }

    /**
     * Per-item widths indexed by row position; getAllItemsWidth refills them and
     * computeHorizontalScrollOffset sums them.
     */
    private List<Integer> evenItemWidths = new ArrayList<>();
    private List<Integer> oddItemWidths = new ArrayList<>();

    /**
     * Clears the given list and fills it with each item's measured width, returning the sum.
     * Off-screen items are built and measured by getItemView, so the total covers the whole row,
     * not just the visible part. Returns 0 without touching the list when there is no adapter or
     * layout manager.
     */
    public static int getAllItemsWidth(List<Integer> heights, RecyclerView rv) {
        BaseQuickAdapter<ChannelBean, BaseViewHolder> adapter = (DoubleChannelAdapter) rv.getAdapter();
        if (adapter == null)
            return 0;

        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
        if (layoutManager == null)
            return 0;
        heights.clear();

        int count = adapter.getData().size();
        int ret = 0;
        for (int i = 0; i < count; i++) {
            View view = getItemView(rv, i);
            if (view != null) {
                int measuredWidth = view.getMeasuredWidth();
                heights.add(measuredWidth);
                ret = ret + measuredWidth;
            }
        }
        return ret;
    }

    /**
     * Compares strictly with the first and last visible positions, so with items 2 to 6 visible,
     * positions 3 to 5 count as visible but 2 and 6 do not. Returns false when there is no layout
     * manager.
     */
    public boolean isItemCompletelyVisible(RecyclerView recyclerView, int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null)
            return false;
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        return position > firstVisibleItemPosition && position < lastVisibleItemPosition;
    }

    /**
     * Adds up the widths of all items before the first visible one, then subtracts that item's
     * left edge, which is negative when it is partly scrolled off. With widths 100 and 120 and
     * item 2 at left -30, the offset is 220 + 30 = 250. The width list needs an entry for every
     * earlier index.
     */
    public int computeHorizontalScrollOffset(RecyclerView recyclerView, List<Integer> list) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager == null) {
            return 0;
        }
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        View childAt = linearLayoutManager.findViewByPosition(firstVisibleItemPosition);
        if (childAt == null) {
            return 0;
        }
        int left = 0;
        for (int i = 0; i < firstVisibleItemPosition; i++) {
            left = left + list.get(i);
        }
        return left - childAt.getLeft();
    }

    /**
     * Returns the attached view when the item is laid out. Otherwise it creates and binds a
     * detached holder and measures its ll_container view, so widths exist even for items off
     * screen. Returns null for an out-of-range position or when the adapter or layout manager is
     * missing.
     */
    public static View getItemView(RecyclerView rv, int pos) {
        BaseQuickAdapter<ChannelBean, BaseViewHolder> adapter = (DoubleChannelAdapter) rv.getAdapter();
        if (adapter == null)
            return null;

        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
        if (layoutManager == null)
            return null;

        int count = adapter.getData().size();
        if (pos >= 0 && pos < count) {
            View itemView = layoutManager.findViewByPosition(pos);
            if (itemView != null) {
                return itemView;
            }
            // 立即创建ItemView并测量
            BaseViewHolder vh = adapter.onCreateViewHolder(rv, adapter.getItemViewType(pos));
            adapter.onBindViewHolder(vh, pos);
            // The width measured here is that of the ll_container view, which stands for the
            // item's width in the width lists.
            View viewRoot = vh.getView(R.id.ll_container);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewRoot.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.WRAP_CONTENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
                viewRoot.setLayoutParams(layoutParams);
            }

            int widthSpec;

            // MATCH_PARENT measures at exactly the row width minus margins. WRAP_CONTENT measures
            // unbounded, giving the natural width. A fixed width measures at exactly that size.
            // Height is always unbounded.
            if (layoutParams.width == RecyclerView.LayoutParams.MATCH_PARENT) {
                widthSpec = View.MeasureSpec.makeMeasureSpec(
                        rv.getWidth() - layoutParams.leftMargin - layoutParams.rightMargin,
                        View.MeasureSpec.EXACTLY);
            } else if (layoutParams.width == RecyclerView.LayoutParams.WRAP_CONTENT) {
                widthSpec = View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED);
            } else {
                widthSpec = View.MeasureSpec.makeMeasureSpec(
                        layoutParams.width,
                        View.MeasureSpec.EXACTLY);
            }

            int heightSpec = View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED);

            viewRoot.measure(widthSpec, heightSpec);

            return viewRoot;
        }
        return null;
    }

    /**
     * Adapter for one row. selectedPosition is a row index, or -1 when the current page belongs to
     * the other row.
     */
    public static class DoubleChannelAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolder> {

        public int selectedColor, normalColor;
        public int selectedPosition;

        public DoubleChannelAdapter(int selectedPosition) {
            super(R.layout.item_channel);
            this.selectedPosition = selectedPosition;
        }

        public void setTextColors(int selectedColor, int normalColor) {
            this.selectedColor = selectedColor;
            this.normalColor = normalColor;
        }

        @Override
        public void convert(@NonNull BaseViewHolder vh, ChannelBean info) {
            // The position comes from indexOf on the data list, the first element equal to this
            // bean, not from the holder.
            int position = getData().indexOf(info);
            String channelName = info.getName();
            TextView channelName_tv = vh.getView(R.id.channelName);
            channelName_tv.setTextColor(selectedPosition == position ? selectedColor : normalColor);
            if (selectedPosition == position) {
                SpannableString spannableStr = new SpannableString(channelName);
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                // The selected name is bolded over its full length and drawn in selectedColor;
                // other names are set as plain text in normalColor.
                spannableStr.setSpan(styleSpan, 0, spannableStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                channelName_tv.setText(spannableStr);

            } else {
                channelName_tv.setText(channelName);
            }
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            // Rebinds every item so the old highlight is cleared along with the new one being
            // drawn.
            notifyDataSetChanged();
        }
    }

    /**
     * Does nothing for a null or empty list, so that row keeps its previous state. A row
     * highlights only when currentPosition's parity matches it: page 5 selects odd-row item 2, and
     * the even row starts with -1.
     */
    private void handleChannelRv(CustomTitleBar customTitleBar, boolean isEvenChannel, RecyclerView channelRV, List<ChannelBean> channelList, OnChannelPickListener pickListener) {
        if (channelList == null || channelList.isEmpty()) {
            return;
        }

        channelRV.setVisibility(View.VISIBLE);
        channelRV.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        // 当前页的奇偶与本列表一致时才设置选中项
        boolean isSelectEven = (isEvenChannel && currentPosition % 2 == 0) || (!isEvenChannel && currentPosition % 2 != 0);
        DoubleChannelAdapter channelAdapter = new DoubleChannelAdapter(isSelectEven ? (currentPosition / 2) : -1);
        // The bar is told apart by reference: the normal bar gets black and black_70, the other
        // bar white and white_p70.
        if (customTitleBar == normalCustomTitleBar) {
            channelAdapter.setTextColors(ContextCompat.getColor(context, R.color.black), ContextCompat.getColor(context, R.color.black_70));
        } else {
            channelAdapter.setTextColors(ContextCompat.getColor(context, R.color.white), ContextCompat.getColor(context, R.color.white_p70));
        }
        channelAdapter.setList(channelList);
        channelRV.setAdapter(channelAdapter);
        // Maps the tap back to a page: even-row item k goes to page 2k, odd-row item k goes to
        // page 2k + 1, so odd item 2 opens page 5.
        channelAdapter.setOnItemClickListener((adapter, view, position) -> viewPager.setCurrentItem(isEvenChannel ? (position) * 2 : (position * 2) + 1, true));

        // Every row of every bar adds its own listener, so one page change updates all four rows.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Runs 10 ms later on the pager. The row matching the page's parity highlights
                // item position / 2 and scrolls it into view if needed; the other row clears its
                // highlight with -1.
                viewPager.postDelayed(() -> {
                    if ((isEvenChannel && position % 2 == 0) || (!isEvenChannel && position % 2 != 0)) {
                        int currentChannelPosition = position / 2;
                        channelAdapter.setSelectedPosition(currentChannelPosition);
                        if (pickListener == null)
                            return;
                        if (!isItemCompletelyVisible(channelRV, currentChannelPosition)) {
                            pickListener.onChannelPicked(currentChannelPosition);
                        }
                    } else {
                        channelAdapter.setSelectedPosition(-1);
                    }
                }, 10);
            }
        });
    }

    /**
     * Empty override, so scroll progress changes no title colors on this page.
     */
    @Override
    public void resetTitleColor() {
    }

    @Override
    public void changeTitleColor(float fraction) {
    }

    /**
     * Builds the double rows in both bars from channelDataList after the base class has handled
     * the result.
     */
    @Override
    public void handleChannelResult(ChannelListResult channelListResult) {
        super.handleChannelResult(channelListResult);
        handleChannelDoubleRV(customTitleBar);
        handleChannelDoubleRV(normalCustomTitleBar);
    }

    @Override
    public void initCustomTitleBar() {
        customTitleBar.findViewById(R.id.ll_double_channel).setVisibility(View.VISIBLE);
        customTitleBar.tabContentLayout.setVisibility(View.GONE);
        customTitleBar.navTopImage1.setColorFilter(Color.WHITE);
        customTitleBar.navTopImage2.setColorFilter(Color.WHITE);
        customTitleBar.navTopRightImage1.setColorFilter(Color.WHITE);
        customTitleBar.navTopRightImage2.setColorFilter(Color.WHITE);
        customTitleBar.navTopMiddleImage.setColorFilter(Color.WHITE);
        customTitleBar.bindWithBackground(mAppTheme, mIdx, this::customTitleBarClick);

        Drawable drawable = DrawableUtils.getDrawable(context, R.drawable.shape_nav_top_search_bg_white30);
        customTitleBar.navTopMiddleContainer.setBackground(drawable);
        customTitleBar.searchTextView.setTextColor(Color.WHITE);
        customTitleBar.searchBoxImage.setImageResource(R.mipmap.main_icon_search_white);

        // Sets the left padding to 11 dp and the right to 0, keeping the existing top and bottom.
        customTitleBar.constrainLayout.setPadding(DensityUtils.dp2px(context, 11), customTitleBar.constrainLayout.getPaddingTop(), 0, customTitleBar.constrainLayout.getPaddingBottom());

        normalCustomTitleBar.tabContentLayout.setVisibility(View.GONE);
        normalCustomTitleBar.bindWithBackground(mAppTheme, mIdx, this::customTitleBarClick);
        normalCustomTitleBar.constrainLayout.setPadding(DensityUtils.dp2px(context, 11), normalCustomTitleBar.constrainLayout.getPaddingTop(), 0, normalCustomTitleBar.constrainLayout.getPaddingBottom());
        normalCustomTitleBar.searchBoxImage.setImageResource(R.mipmap.main_icon_search);

        normalCustomTitleBar.setBackgroundColor(ContextCompat.getColor(context, R.color.color_bg_ff_1d1d1e));
        switchWhiteState();
    }

    @Override
    public void setTitleBarFestive() {
        // Adds the festive background to the double-row container after the base class's festive
        // styling.
        super.setTitleBarFestive();
        ((LinearLayout) customTitleBar.findViewById(R.id.ll_double_channel)).setBackgroundResource(R.drawable.home_magic_bg);
    }

    @Override
    public void setTitleBarBackground(float offsetFraction) {
        super.setTitleBarBackground(offsetFraction);
        // Past half the scroll range the normal bar shows. The white bar is made INVISIBLE, so it
        // keeps its layout space, while the normal bar is GONE when hidden.
        if (offsetFraction > 0.5) {
            customTitleBar.setVisibility(View.INVISIBLE);
            normalCustomTitleBar.setVisibility(View.VISIBLE);
        } else {
            customTitleBar.setVisibility(View.VISIBLE);
            normalCustomTitleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void switchNormalState() {
        super.switchNormalState();
        customTitleBar.setVisibility(View.INVISIBLE);
        normalCustomTitleBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void switchWhiteState() {
        super.switchWhiteState();
        customTitleBar.setVisibility(View.VISIBLE);
        normalCustomTitleBar.setVisibility(View.GONE);
        customTitleBar.searchBoxImage.setColorFilter(ContextCompat.getColor(context, R.color.white_p40));
        customTitleBar.searchBoxImage.setImageResource(R.mipmap.ic_yiwu_search_white);
    }
}
