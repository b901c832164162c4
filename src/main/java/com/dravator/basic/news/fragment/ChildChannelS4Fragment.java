/*
 * Shows the child channels of the current channel as a list without load-more and opens the tapped
 * one through NavigationUtils. Both the first data load and pull-to-refresh request the channel
 * list by code through the presenter; the result replaces the list, ends the refresh and updates
 * the empty layout. The news list request is overridden to do nothing, so only the channel request
 * runs.
 */
package com.dravator.basic.news.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.news.adapter.ChildChannelS4Adapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

@Route(path = "/news/fragment/ChildChannelS4")
public class ChildChannelS4Fragment extends NewsFragment {

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Each result replaces the whole list through setList, so there is no paging to load.
        refreshLayout.setEnableLoadMore(false);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Rows of this adapter are cast to ChannelBean before opening the channel.
                ChannelBean bean = (ChannelBean) adapter.getItem(position);
                NavigationUtils.openChannel(requireContext(), bean);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        requestChildChannelList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        requestChildChannelList();
    }

    @Override
    public void requestNewsList() {

    }

    @Override
    public void requestChildChannelList() {
        // Every lookup field is copied from the current channel, and the cached response may be
        // used.
        ChannelListParams mParam = new ChannelListParams();
        mParam.setCode(channelBean.getAlias());
        mParam.setJsonPath(channelBean.getChannelInfoJsonPath());
        mParam.setUseCache(true);
        mParam.setLongCode(channelBean.getLongCode());
        mParam.setSourceType(channelBean.getSourceType());
        mParam.setOtherChannel(channelBean.getOtherChannel());
        mParam.setOtherSite(channelBean.getOtherSite());
        presenter.requestChannelListByCode(mParam);
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return new ChildChannelS4Adapter();
    }

    @Override
    public void handleChannelListByCode(ChannelListResult result) {
        // The result is kept in the shared childChannelList field as well as shown.
        childChannelList = result.getList();
        adapter.setList(childChannelList);
        finishRefreshLayout();
        handleEmptyLayout();
    }

}
