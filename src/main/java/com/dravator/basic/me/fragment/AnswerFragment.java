/*
 * Shows the user's answer list in a paged recycler view. initData creates the presenter and starts
 * the first refresh, and pull-to-refresh and load-more also go through the presenter. The
 * presenter reports back through handleRefreshList, handleLoadMoreList or handleError. A row can
 * start its record player on the item's file URL, and tapping a row releases the record player and
 * opens the question detail route. The presenter and record player are released when the view is
 * destroyed.
 */
package com.dravator.basic.me.fragment;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.base.BaseLRecyclerViewFragment;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.widget.media.XYRecordPlayer;
import com.dravator.basic.dao.model.response.subscribe.AnswerBean;
import com.dravator.basic.dao.presenter.subscribe.AnswerPresenter;
import com.dravator.basic.dao.wrapper.subscribe.AnswerWrapper;
import com.dravator.basic.me.R;
import com.dravator.basic.me.adapter.AnswerAdapter;

import java.util.ArrayList;

import app.player.VideoManager;

/**
 * 我的问答
 */
@Route(path = "/me/activity/AnswerFragment")
public class AnswerFragment extends BaseLRecyclerViewFragment implements AnswerWrapper.View {

    private AnswerPresenter presenter;

    @Override
    public BaseRecyclerAdapter getRecyclerViewAdapter() {
        return new AnswerAdapter(getActivity());
    }

    @Override
    public void loadData() {

    }

    @Override
    public void handleError(boolean refresh, String msg, int extra, String authentication) {
        super.handleError(extra, authentication);
    }

    @Override
    public void handleLoadMoreList(ArrayList<AnswerBean> list) {
        // Load-more pages go to the adapter with false, whereas a refresh passes true.
        // refreshComplete gets the count of items in this page.
        mAdapter.setItems(false, list);
        recyclerView.refreshComplete(list.size());
        //array less than page size, not display the 'load more' any more
        if (list.size() < pageSize) {
            recyclerView.setNoMore(true);
        }
    }

    @Override
    public void handleRefreshList(ArrayList<AnswerBean> list) {
        mAdapter.setItems(true, list);
        recyclerView.refreshComplete(list.size());
        // An empty refresh puts the empty view into state 9, and any data switches it to state 4.
        // A first page shorter than pageSize (for example 7 items with a page size of 10) also
        // turns off load-more.
        if (list.size() == 0) {
            emptyView.setErrorType(9);
        } else {
            emptyView.setErrorType(4);
            if (list.size() < pageSize) {
                recyclerView.setNoMore(true);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        ARouter.getInstance().inject(this);
        presenter = new AnswerPresenter(getActivity(), this);
        // Tapping the empty view sets it back to state 2 and retries the refresh, the same two
        // steps used for the first load just below.
        emptyView.setOnLayoutClickListener(v -> {
            emptyView.setErrorType(2);
            presenter.refresh();
        });
        emptyView.setErrorType(2);
        presenter.refresh();
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The item is read from the adapter by position, and only clicks on the rpv_title
            // child are handled. That child is cast to XYRecordPlayer, set up with the item's file
            // URL and started.
            AnswerBean answerBean = (AnswerBean) mAdapter.getItems().get(position);
            int id = view.getId();
            if (id == R.id.rpv_title) {
                XYRecordPlayer listItemRecord = (XYRecordPlayer) view;
                listItemRecord.setUp(answerBean.getFileUrl(), false, "");
                listItemRecord.startPlayLogic();
            }
        });
        recyclerView.removeItemDecoration(divider);
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void itemClick(int position, Object data, View view) {
        // The record player is released before navigating. The detail route gets the item's id and
        // mediaId, with questionFrom fixed at 2 for this screen.
        VideoManager.releaseRecordPlayer();
        AnswerBean answerBean = (AnswerBean) data;
        Bundle bundle = new Bundle();
        bundle.putString("id", answerBean.getId());
        bundle.putString("mediaId", answerBean.getMediaId());
        bundle.putInt("questionFrom", 2);
        NavigationUtils.navigateWithBundle("/subscribe/QuestionDetailActivity", bundle);
    }


    @Override
    public void setPresenter(AnswerWrapper.Presenter presenter) {
        this.presenter = (AnswerPresenter) presenter;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        // The presenter is destroyed and cleared, and the record player released, before the base
        // class tears down the view.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        VideoManager.releaseRecordPlayer();
        super.onDestroyView();
    }
}
