/*
 * Shows a channel's news as a two-column grid with 12dp spacing, using an adapter given a ratio
 * string and the channel id from the bundle. Banner, top-news and child-channel hooks are left
 * empty, so the grid is filled only by getData().
 */
package com.dravator.basic.news.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.widget.divider.GridItemDecoration;
import com.dravator.basic.core.adapter.CustomRatioNewsListAdapter;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.luck.picture.lib.tools.ScreenUtils;

@Route(path = "/news/fragment/CustomRatioNewsFragment")
public class CustomRatioNewsFragment extends NewsFragment {
    /**
     * Taken from the "custom_ratio" bundle entry; stays null if the entry is absent.
     */
    private String ratio;

    /**
     * Empty overrides, so banner and top-news results are ignored for this layout.
     */
    @Override
    public void handleBannerResult(NewsContentResult newsContentResult) {
    }

    @Override
    public void handleTopNews(NewsContentResult newsContentResult) {
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // A null bundle leaves channelBean as the parent set it.
        if (bundle != null) {
            channelBean = bundle.getParcelable("channel");
            ratio = bundle.getString("custom_ratio");
        }
    }

    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        // The check runs after super.initWidget(), so it tests whatever adapter the field holds at
        // that point; initWidget() also needs channelBean to be non-null.
        if (adapter instanceof CustomRatioNewsListAdapter) {
            ((CustomRatioNewsListAdapter) adapter).setSubTitle(ratio);
            ((CustomRatioNewsListAdapter) adapter).setBoardName(channelBean.getId());
        }
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return new CustomRatioNewsListAdapter(context);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(context, 2);
    }

    @Override
    public void requestChildChannelList() {
    }

    @Override
    public void getData() {
        // Returns quietly while no presenter is attached, so no request is made.
        if (presenter == null) {
            return;
        }
        presenter.requestNewsData(false, false, false, channelBean, pageNum);
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // Passes 12dp for both gap arguments of the grid divider.
        return new GridItemDecoration(ScreenUtils.dip2px(context, 12), ScreenUtils.dip2px(context, 12));
    }
}
