/*
 * Binds a hot-news card whose header icon, "more" link and root all open the same detail route
 * with the card. Its content items fill a vertical list capped at three. The list's layout manager
 * and adapter are created once and kept for later binds, and only the items are refreshed on each
 * bind.
 */
package com.dravator.basic.core.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.GuiYangHotNewsAdapter;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import java.util.List;

import app.helper.IconLoader;

/**
 * 今日贵阳最新热闻
 */
public class NewsRecommendFlashStyle3Holder extends NewsCardViewHolder {


    public NewsRecommendFlashStyle3Holder(NewsListAdapter adapter) {
        super(adapter);
    }

    private void skipMore(StyleCardBean styleCardBean) {
        ARouter.getInstance().build("/news/JiaXiuGuiYangHotDetailActivity")
                .withParcelable("styleCardBean", styleCardBean)
                .navigation();
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        // The parent's bindData is not called in this holder, so only what this method sets gets
        // bound.
        if (null == newsItemBean || newsItemBean.getContentType() != 20) {
            return;
        }
        final StyleCardBean styleCardBean = newsItemBean.getStyleCardBean();
        // The icon is loaded by its file name through IconLoader.
        IconLoader.loadIcon((ImageView) holder.getView(R.id.iv_hot), "icon_jia_xiu_gui_yang_hot.png");
        holder.getView(R.id.tv_more).setOnClickListener(v -> skipMore(styleCardBean));
        holder.getView(R.id.rl_item_root).setOnClickListener(v -> skipMore(styleCardBean));

        RecyclerView recycler_view = holder.getView(R.id.recycler_view);
        List<NewsItemBean> contentList = styleCardBean.getContentList();
        // The click listeners are already set when an empty list hides the RecyclerView, so the
        // card still navigates.
        if (contentList == null || contentList.isEmpty()) {
            recycler_view.setVisibility(View.GONE);
            return;
        }
        recycler_view.setVisibility(View.VISIBLE);
        if (recycler_view.getLayoutManager() == null) {
            // LinearLayoutManager is vertical by default, and it is created only when none is set
            // yet.
            LinearLayoutManager layoutManager = new LinearLayoutManager(holder.getContext());
            recycler_view.setLayoutManager(layoutManager);
        }
        // The adapter is set only when the list has no adapter yet; its items are set on every bind.
        GuiYangHotNewsAdapter adapter = (GuiYangHotNewsAdapter) recycler_view.getAdapter();
        if (adapter == null) {
            adapter = new GuiYangHotNewsAdapter();
            adapter.setOnItemClickListener((quickAdapter, view, itemPosition) -> {
                // The item is read from the adapter when the click happens, so it matches the
                // adapter's current list.
                NewsItemBean item = (NewsItemBean) quickAdapter.getItem(itemPosition);
                NavigationUtils.openNews(holder.getContext(), item);
            });
            recycler_view.setAdapter(adapter);
        }
        // With 5 items, only the first 3 appear. subList passes a view of the card's list, not a
        // copy.
        int maxSize = 3;
        if (contentList.size() > maxSize) {
            adapter.setList(contentList.subList(0, maxSize));
        } else {
            adapter.setList(contentList);
        }
    }
}
