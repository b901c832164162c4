/*
 * Shows a paged list of leave messages that a LeaveMessagePresenter fills. initData creates the
 * presenter and asks it for the first page. Pull-to-refresh and load-more also go to the
 * presenter, which answers through handleRefreshList or handleLoadMoreList. Tapping a row opens a
 * detail route with that row's ids. onDestroy releases the presenter.
 */
package com.dravator.basic.me.fragment;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.base.BaseLRecyclerViewFragment;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.subscribe.LeaveMessageBean;
import com.dravator.basic.dao.presenter.subscribe.LeaveMessagePresenter;
import com.dravator.basic.dao.wrapper.subscribe.LeaveMessageWrapper;
import com.dravator.basic.me.adapter.LeaveMessageAdapter;

import java.util.ArrayList;

@Route(path = "/me/activity/LeaveMessageFragment")
public class LeaveMessageFragment extends BaseLRecyclerViewFragment implements LeaveMessageWrapper.View {

    /**
     * Created in initData and can be replaced through setPresenter. It is set back to null after
     * destroy() in onDestroy.
     */
    private LeaveMessagePresenter presenter;

    @Override
    public void initData() {
        // The base setup runs first, because this method then uses the inherited recyclerView,
        // divider and emptyView.
        super.initData();
        ARouter.getInstance().inject(this);
        presenter = new LeaveMessagePresenter(getActivity(), this);
        // Drops the inherited divider decoration, so these rows are drawn without it.
        recyclerView.removeItemDecoration(divider);
        // A tap on the empty view retries. It puts the view back into the same state as the first
        // load and asks for page one again.
        emptyView.setOnLayoutClickListener(v -> {
            emptyView.setErrorType(2);
            presenter.refresh();
        });
        emptyView.setErrorType(2);
        // The first page is requested once here, and its result arrives in handleRefreshList.
        presenter.refresh();
    }


    @Override
    public BaseRecyclerAdapter getRecyclerViewAdapter() {
        return new LeaveMessageAdapter(getActivity());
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
    public void itemClick(int position, Object o, View view) {
        // The cast assumes every adapter item is a LeaveMessageBean.
        LeaveMessageBean messageBean = (LeaveMessageBean) o;
        Bundle bundle = new Bundle();
        // The detail route receives the keys "id" and "mediaId".
        bundle.putString("id", messageBean.getId());
        bundle.putString("mediaId", messageBean.getMediaId());
        NavigationUtils.navigateWithBundle("/subscribe/PrivateLettersDetailActivity", bundle);
    }

    @Override
    public void handleError(boolean show, String action, int code, String message) {

    }

    @Override
    public void handleRefreshList(ArrayList<LeaveMessageBean> list) {
        // A refresh passes true and load-more passes false, so the adapter can tell a first page
        // from a following one.
        mAdapter.updateData(true, list);
        recyclerView.setLoadedCount(list.size());
        // An empty first page switches the empty view to type 9, and a non-empty one switches it
        // to type 4. With a pageSize of 10, a first page of 7 also stops load-more.
        if (list.size() == 0) {
            emptyView.setErrorType(9);
        } else {
            emptyView.setErrorType(4);
            if (list.size() < pageSize) {
                // 少于一页
                recyclerView.setNoMore(true);
            }
        }
    }

    @Override
    public void handleLoadMoreList(ArrayList<LeaveMessageBean> list) {
        mAdapter.updateData(false, list);
        // The loaded count is the size of this page only, not the running total.
        recyclerView.setLoadedCount(list.size());
        // With a pageSize of 10, a page of exactly 10 leaves load-more on. Only a later shorter
        // page, even an empty one, sets no-more.
        if (list.size() < pageSize) {
            // 少于一页
            recyclerView.setNoMore(true);
        }
    }

    @Override
    public void setPresenter(LeaveMessageWrapper.Presenter presenter) {
        // The cast requires a LeaveMessagePresenter; any other Presenter type throws.
        this.presenter = (LeaveMessagePresenter) presenter;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check keeps onDestroy working when the presenter was never created or was
        // already released.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


}
