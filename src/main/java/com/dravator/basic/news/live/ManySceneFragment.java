/*
 * Shows a fixed list of live report scenes passed in through the fragment arguments, all loaded at
 * once, with refresh and load-more doing nothing. A tap makes the chosen scene the only selected
 * one and posts it on the default EventBus as a LiveSceneEvent.
 */
package com.dravator.basic.news.live;

import android.os.Bundle;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.base.BaseLRecyclerViewFragment;
import com.dravator.basic.dao.model.events.LiveSceneEvent;
import com.dravator.basic.dao.model.response.live.LiveReportBean;
import com.dravator.basic.news.adapter.LiveManySceneAdapter;

import java.util.ArrayList;
import java.util.List;

public class ManySceneFragment extends BaseLRecyclerViewFragment {

    public static final String LIVE_LIST = "liveList";
    public List<LiveReportBean> liveReports = new ArrayList<>();

    public static ManySceneFragment newInstance(ArrayList<LiveReportBean> liveReports) {
        ManySceneFragment fragment = new ManySceneFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(LIVE_LIST, liveReports);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseRecyclerAdapter getRecyclerViewAdapter() {
        return new LiveManySceneAdapter(context);
    }

    @Override
    public void loadData() {
        // Reads the list stored by newInstance under LIVE_LIST; pageNo == 1 is passed as setData's
        // first argument.
        liveReports = getArguments().getParcelableArrayList(LIVE_LIST);
        emptyView.setErrorType(4);
        mAdapter.setData(pageNo == 1, liveReports);
        // Hides the footer, disables pull-to-refresh and marks the list as having no more pages,
        // since the whole list is already loaded.
        recyclerView.getmFootView().setVisibility(View.GONE);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setNoMore(true);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void itemClick(int position, Object model, View view) {
        // Single selection: clear every item, mark the clicked one, redraw, then hand a
        // LiveSceneEvent for the clicked model to EventBus.getDefault(). position must index into liveReports.
        for (LiveReportBean liveReport : liveReports) {
            liveReport.setSelect(false);
        }
        liveReports.get(position).setSelect(true);
        mAdapter.setData(true, liveReports);
        EventBus.getDefault().post(new LiveSceneEvent((LiveReportBean) model));
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
