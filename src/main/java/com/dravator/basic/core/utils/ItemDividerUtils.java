package com.dravator.basic.core.utils;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.dravator.basic.common.widget.divider.UniversalItemDecoration;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.HuTuNewsAdapter;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.adapter.TwentyFourHoursAdapter;
import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.FlexibleDividerDecoration;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration;
import com.dravator.xinhuasdk.utils.DeviceUtils;

/**
 * RecyclerView 分隔线工具类
 * 统一管理分隔线样式和隐藏规则
 */
public class ItemDividerUtils {

    /**
     * 判断指定位置是否隐藏分隔线
     *
     * @param position  item 位置
     * @param recyclerView RecyclerView 实例
     * @return true-隐藏分隔线，false-显示分隔线
     */
    public static boolean isDividerHidden(int position, RecyclerView recyclerView) {
        // Header 及特定类型的条目不画分割线
        if (isHeaderItem(position, recyclerView)) {
            return true;
        }
        return false;
    }

    /**
     * 创建默认的垂直分隔线 Decoration
     *
     * @param context Context
     * @return RecyclerView.ItemDecoration
     */
    public static RecyclerView.ItemDecoration createDefaultDecoration(Context context) {
        // The theme is read only when a decoration is built. A decoration that is already attached
        // keeps the style chosen at creation.
        if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
            return createCardDecoration(context);
        }
        int dividerColor = context.getResources().getColor(R.color.color_divider_bg);

        if (AppThemeInstance.getInstance().getAppTheme().getSplitLine() == 1) {
            return new HorizontalDividerItemDecoration.Builder(context)
                    .showLastDivider()
                    .sizeResId(R.dimen.dimen4)
                    .color(dividerColor)
                    .visibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
                        @Override
                        public boolean shouldHideDivider(int position, RecyclerView parent) {
                            return isDividerHidden(position, parent);
                        }
                    })
                    .build();
        } else {
            return createNewsDivider(context);
        }
    }

    /**
     * 创建卡片样式分隔线 Decoration
     * 使用 UniversalItemDecoration 实现：
     * - Header 位置不设间距
     * - 第一项上下间距均为 {@code list_item_card_divider}
     * - 其余项仅设置下间距为 {@code list_item_card_divider}
     *
     * @param context Context
     * @return RecyclerView.ItemDecoration
     */
    public static RecyclerView.ItemDecoration createCardDecoration(Context context) {
        // Read once and captured here, so every row of this decoration uses the same pixel size.
        final int dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.list_item_card_divider);

        return new UniversalItemDecoration() {
            @Override
            public ItemSpacing getItemSpacing(int position, RecyclerView recyclerView) {
                // Positions are shifted only for the three adapter types below. Any other adapter
                // is treated as having no headers, so its row 0 gets spacing above and below.
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                // 处理包含 header 的 RecyclerView
                if (adapter instanceof NewsListAdapter) {
                    int hadnerCount = ((NewsListAdapter) adapter).getHeaderLayoutCount();
                    //去除Header数量的真实数据
                    position = position - hadnerCount;
                } else if (adapter instanceof HuTuNewsAdapter) {
                    int hadnerCount = ((HuTuNewsAdapter) adapter).getHeaderLayoutCount();
                    //去除Header数量的真实数据
                    position = position - hadnerCount;
                } else if (adapter instanceof TwentyFourHoursAdapter) {
                    int hadnerCount = ((TwentyFourHoursAdapter) adapter).getHeaderLayoutCount();
                    //去除Header数量的真实数据
                    position = position - hadnerCount;
                }
                //是否是第一项
                boolean isFirst = position == 0;
                ItemSpacing spacing = new SimpleItemSpacing();
                //小于0 代表 Header 位置，不设间距
                if (position < 0) {
                    spacing.top = 0;
                    spacing.bottom = 0;
                } else if (isFirst) {
                    spacing.top = (dividerHeight);
                    spacing.bottom = (dividerHeight);
                } else {
                    spacing.top = 0;
                    spacing.bottom = (dividerHeight);
                }
                return spacing;
            }
        };
    }

    /**
     * 创建 LRecyclerView 使用的分隔线 Decoration
     *
     * @param context Context
     * @return DividerDecoration
     */
    public static DividerDecoration createLRecyclerViewDivider(Context context) {
        // The builders take the AppContextProvider context, while the colour comes from the
        // context argument. Card style uses colour 0, which is fully transparent as an ARGB int,
        // so only the gap remains, and it includes the last item. The line styles pass dimension
        // resource ids to setHeight, and the thin variant is also inset by a padding resource.
        DividerDecoration decoration;
        if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
            decoration = new DividerDecoration.Builder(AppContextProvider.getContext())
                    .setHeight(R.dimen.list_item_card_divider)
                    .setColor(0)
                    .setIncludeLastItem(true)
                    .build();
        } else {
            int dividerColor = context.getResources().getColor(R.color.color_divider_bg);
            if (AppThemeInstance.getInstance().getAppTheme().getSplitLine() == 1) {
                decoration = new DividerDecoration.Builder(AppContextProvider.getContext())
                        .setHeight(R.dimen.lrecyclerview_divider_height_crude)
                        .setColor(dividerColor)
                        .build();
            } else {
                decoration = new DividerDecoration.Builder(AppContextProvider.getContext())
                        .setHeight(R.dimen.lrecyclerview_divider_height)
                        .setPadding(R.dimen.lrecyclerview_divider_padding)
                        .setColor(dividerColor)
                        .build();
            }
        }
        return decoration;
    }

    /**
     * 创建新闻列表分隔线
     *
     * @param context Context
     * @return RecyclerView.ItemDecoration
     */
    public static RecyclerView.ItemDecoration createNewsDivider(Context context) {
        // Draws the divider_news_list drawable instead of a sized colour. It keeps the same
        // last-item and hiding rules as the split-line variant.
        return new HorizontalDividerItemDecoration.Builder(context)
                .showLastDivider()
                .drawable(R.drawable.divider_news_list)
                .visibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
                    @Override
                    public boolean shouldHideDivider(int position, RecyclerView parent) {
                        return isDividerHidden(position, parent);
                    }
                })
                .build();
    }

    /**
     * 创建分隔线 Decoration，Header 位置不显示分隔线
     *
     * @param context Context
     * @return RecyclerView.ItemDecoration
     */
    public static RecyclerView.ItemDecoration createHeaderDividerDecoration(Context context) {
        int dividerColor = context.getResources().getColor(R.color.color_divider_bg);

        return new HorizontalDividerItemDecoration.Builder(context)
                .showLastDivider()
                .sizeResId(R.dimen.dimen4)
                .color(dividerColor)
                .visibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
                    @Override
                    public boolean shouldHideDivider(int position, RecyclerView parent) {
                        // Checks only the header range of a NewsListAdapter, not the view types
                        // that isHeaderItem also hides. Any other adapter shows every divider.
                        RecyclerView.Adapter adapter = parent.getAdapter();
                        if (adapter instanceof NewsListAdapter) {
                            NewsListAdapter newsListAdapter = (NewsListAdapter) adapter;
                            if (position - newsListAdapter.getHeaderLayoutCount() < 0) {
                                return true;
                            }
                        }
                        return false;
                    }
                })
                .build();
    }

    /**
     * 创建间距分隔线 Decoration
     *
     * @param context Context
     * @return RecyclerView.ItemDecoration
     */
    public static RecyclerView.ItemDecoration createSpacingDecoration(Context context) {
        int dividerColor = context.getResources().getColor(R.color.color_divider_bg);

        // Unlike the other line decorations, this one sets no visibility provider and does not
        // call showLastDivider. Its 12dp margin is converted to pixels for the builder.
        return new HorizontalDividerItemDecoration.Builder(context)
                .sizeResId(R.dimen.dimen0_5)
                .margin((int) DeviceUtils.dpToPx(context, 12))
                .color(dividerColor)
                .build();
    }

    /**
     * 判断指定位置是否是 Header Item 或特定 ViewType 的条目
     *
     * @param position item 位置
     * @param recyclerView RecyclerView 实例
     * @return true-是，false-否
     */
    public static boolean isHeaderItem(int position, RecyclerView recyclerView) {
        // Only NewsListAdapter rows can be reported as headers. Any other adapter, or no adapter,
        // gives false.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!(adapter instanceof NewsListAdapter)) {
            return false;
        }
        NewsListAdapter newsAdapter = (NewsListAdapter) adapter;

        // Positions below the header count are header rows. Example: with 1 header, position 0
        // gives -1 and is hidden.
        if (position - newsAdapter.getHeaderLayoutCount() < 0) {
            return true;
        }

        // 检查是否为不显示分隔线的 ViewType
        if (position < 0 || position >= newsAdapter.getItemCount()) {
            return false;
        }
        try {
            int viewType = newsAdapter.getItemViewType(position);
            return viewType == 231 || viewType == 2131;
        } catch (Exception ignored) {
            return false;
        }
    }
}
