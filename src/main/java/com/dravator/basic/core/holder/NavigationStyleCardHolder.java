/*
 * Binds a navigation card whose layout depends on three values from the card: newsType,
 * typographyStyles and typographyNum. They choose a horizontal list, a 3-column grid, or a 4- or
 * 5-column grid with row spacing. The same three values and the card list are then passed to
 * NewsNavigationCardRecyclerAdapter, so the item layout matches the layout manager.
 */
package com.dravator.basic.core.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.adapter.NewsNavigationCardRecyclerAdapter;
import com.dravator.basic.dao.model.response.news.NavigationCardBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration;

import java.util.List;

public class NavigationStyleCardHolder extends BaseItemHolder<NewsListAdapter, XYBaseViewHolder, NewsItemBean> {

    public NavigationStyleCardHolder(NewsListAdapter sjRvBaseAdapter) {
        super(sjRvBaseAdapter);
    }

    /**
     * Column counts for the grid branch; 4 is used only when typographyNum is exactly 4.
     */
    private static final int LINE_COUNT_4 = 4;
    private static final int LINE_COUNT_5 = 5;

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsContentBean, int position) {
        StyleCardBean styleCardBean = newsContentBean.getStyleCardBean();
        RecyclerView navigationView = holder.getView(com.dravator.basic.core.R.id.rv_navigation);
        TextView titleView = holder.getView(com.dravator.basic.core.R.id.tv_title);
        // A null card or empty list hides the view and the title, then returns.
        // getNavigationCardList must not return null.
        if (styleCardBean == null || styleCardBean.getNavigationCardList().isEmpty()) {
            navigationView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            return;
        }
        Context context = holder.getContext();
        navigationView.setVisibility(View.VISIBLE);
        // The title is shown only when isShowTitle is exactly 1; any other value hides it.
        if (styleCardBean.getIsShowTitle() == 1) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(styleCardBean.getTitle());
        } else {
            titleView.setVisibility(View.GONE);
        }
        int newsType = styleCardBean.getNewsType();
        int typographyStyles = styleCardBean.getTypographyStyles();
        int typographyNum = styleCardBean.getTypographyNum();
        List<NavigationCardBean> cardList = styleCardBean.getNavigationCardList();

        // Clears every decoration first: only the grid branch adds one, and a recycled view would
        // otherwise stack spacing or keep spacing in list layouts.
        while (navigationView.getItemDecorationCount() > 0) {
            navigationView.removeItemDecorationAt(0);
        }

        // Checked in order: newsType 2 or 3 gives a horizontal list, 4 gives a 3-column grid,
        // typographyStyles 1 gives a horizontal list, and anything else gives a grid. For example,
        // newsType 1, styles 0 and num 4 gives a 4-column grid.
        if (newsType == 2 || newsType == 3) {
            //左右切换，使用linear 强制不用gridlayoutManager
            navigationView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        } else if (newsType == 4) {
            navigationView.setLayoutManager(new GridLayoutManager(context, 3));
        } else if (typographyStyles == 1) {
            //左右滑动，使用linear方式，不用gridlayoutManager
            navigationView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        } else {
            // Any typographyNum other than 4, including 0 or 6, falls back to 5 columns.
            int lineCount = LINE_COUNT_5;
            if (typographyNum == 4) {
                lineCount = LINE_COUNT_4;
            }
            navigationView.setLayoutManager(new GridLayoutManager(context, lineCount));
            // A transparent 15dp divider adds spacing between the grid's rows without drawing a
            // visible line.
            HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration
                    .Builder(holder.getContext())
                    .size(SizeUtils.dp2px(15f))
                    .colorResId(com.dravator.basic.core.R.color.trans)
                    .build();
            navigationView.addItemDecoration(horizontalDividerItemDecoration);
        }
        // A new adapter is made on each bind, so no item state carries over from an earlier card.
        navigationView.setAdapter(new NewsNavigationCardRecyclerAdapter(context, newsType, typographyStyles, typographyNum, cardList));
    }

}
