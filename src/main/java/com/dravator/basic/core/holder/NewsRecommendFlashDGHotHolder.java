/*
 * Binds a style card that lists hot news items. The parent binds the title header first. Site
 * options then set the header padding and decide whether the header or a hot icon with a "more"
 * link is shown. Taps on the title, the root and the "more" link all open the same detail route
 * with the whole card. The card's content items fill a vertical list capped at 4 items, or 5 under
 * option 56. The list's layout manager and adapter are kept across binds, and only its items
 * change.
 */
package com.dravator.basic.core.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.DGHotNewsAdapter;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

import app.helper.IconLoader;
import app.helper.SiteConfig;

public class NewsRecommendFlashDGHotHolder extends NewsStyleCardTitleHolder {
    public NewsRecommendFlashDGHotHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    /**
     * Passes the whole StyleCardBean as a parcelable extra under "styleCardBean", so the detail
     * screen gets the card and all of its content items.
     */
    private void skipMore(StyleCardBean styleCardBean) {
        ARouter.getInstance().build("/news/JiaXiuGuiYangHotDetailActivity")
                .withParcelable("styleCardBean", styleCardBean)
                .navigation();
    }

    @Override
    public void onClickTitle(Context mContext, StyleCardBean styleCardBean) {
        // The parent's title handling runs first, and then the detail screen opens, so a title tap
        // does both.
        super.onClickTitle(mContext, styleCardBean);
        skipMore(styleCardBean);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        super.bindData(holder, newsItemBean, position);
        // The parent binding has already run at this point. Items that are null, or whose content
        // type is not 20, get only that binding.
        if (null == newsItemBean || newsItemBean.getContentType() != 20) {
            return;
        }
        final StyleCardBean styleCardBean = newsItemBean.getStyleCardBean();
        LinearLayout ll_header = holder.getView(R.id.ll_header);
        if (SiteConfig.isSiteOption38()) {
            // Top and sides become 8 and 12 dp converted to pixels, and the bottom becomes 0.
            // Without option 38 the padding is left unchanged.
            ll_header.setPadding(SizeUtils.dp2px(12.0F), SizeUtils.dp2px(8.0F), SizeUtils.dp2px(12.0F), 0);
        }
        RCImageView iv_hot = holder.getView(R.id.iv_hot);
        TextView tv_more = holder.getView(R.id.tv_more);
        if (SiteConfig.isSiteOption56()) {
            ll_header.setVisibility(View.GONE);
            iv_hot.setVisibility(View.VISIBLE);
            tv_more.setVisibility(View.VISIBLE);
            IconLoader.loadIcon(iv_hot, "icon_dg_hot.png");
            tv_more.setOnClickListener(v -> skipMore(styleCardBean));
        } else {
            iv_hot.setVisibility(View.GONE);
            tv_more.setVisibility(View.GONE);
        }

        // The root opens the detail screen under every site option, so the whole card stays
        // tappable even when the "more" link is hidden.
        holder.getView(R.id.rl_item_root).setOnClickListener(v -> skipMore(styleCardBean));

        RecyclerView recycler_view = holder.getView(R.id.recycler_view);
        List<NewsItemBean> contentList = styleCardBean.getContentList();
        // The method returns before the adapter is touched, so a reused list keeps its old items
        // but stays hidden.
        if (contentList == null || contentList.isEmpty()) {
            recycler_view.setVisibility(View.GONE);
            return;
        }
        recycler_view.setVisibility(View.VISIBLE);
        if (recycler_view.getLayoutManager() == null) {
            // LinearLayoutManager is vertical by default. It is created only once for each
            // RecyclerView, because later binds find it already set.
            LinearLayoutManager layoutManager = new LinearLayoutManager(holder.getContext());
            recycler_view.setLayoutManager(layoutManager);
        }
        // The adapter and its click handler are set only when the list has no adapter
        // yet. Its items are set on every bind.
        if (recycler_view.getAdapter() == null) {
            final DGHotNewsAdapter adapter = new DGHotNewsAdapter();
            adapter.setOnItemClickListener((quickAdapter, view, itemPosition) -> {
                // The item is read from the adapter when the click happens, so a reused adapter
                // opens items from its current list, not the list it was created with.
                NewsItemBean item = (NewsItemBean) quickAdapter.getItem(itemPosition);
                NavigationUtils.openNews(holder.getContext(), item);
            });
            recycler_view.setAdapter(adapter);
        }
        DGHotNewsAdapter adapter = (DGHotNewsAdapter) recycler_view.getAdapter();
        // With 7 items, option 56 shows the first 5 and other sites show the first 4. subList
        // passes a view of the card's list, not a copy.
        int maxSize = 4;
        if (SiteConfig.isSiteOption56()) {
            maxSize = 5;
        }
        if (contentList.size() > maxSize) {
            adapter.setList(contentList.subList(0, maxSize));
        } else {
            adapter.setList(contentList);
        }
    }
}
