/*
 * Pages the current user's shots into a recycler list through a ShotListPresenter and opens a
 * shot's detail screen on tap. Requests go out through requestData. The presenter answers through
 * handleShotList or handleError, which update the inherited pageNo, the adapter and the empty
 * view. Load-more asks for the next page, but pageNo only moves when a response reports its page
 * number.
 */
package com.dravator.basic.me.shot;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.base.BaseLRecyclerViewFragment;
import com.dravator.basic.dao.model.params.shot.ListParams;
import com.dravator.basic.dao.model.response.shot.ShotBean;
import com.dravator.basic.dao.model.response.shot.ShotListResoponse;
import com.dravator.basic.dao.presenter.shot.ShotListPresenter;
import com.dravator.basic.dao.wrapper.shot.ShotListWrapper;
import com.dravator.basic.me.adapter.BurstListAdapter;

import java.util.List;

/**
 * 我的灯塔列表
 */
public class MyShotListFragment extends BaseLRecyclerViewFragment implements ShotListWrapper.View {
    public ShotListWrapper.Presenter presenter;
    public BurstListAdapter adapter;
    public Activity activity;

    public static MyShotListFragment newInstance() {
        Bundle bundle = new Bundle();
        MyShotListFragment fragment = new MyShotListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BaseRecyclerAdapter getRecyclerViewAdapter() {
        // The adapter is built from the activity captured in onAttach, so it relies on onAttach
        // having run first.
        adapter = new BurstListAdapter(activity);
        adapter.setMode(2);
        return adapter;
    }

    @Override
    public void handleError(boolean mineErrorMsg, String name, int errorCode, String msg) {
        emptyView.setErrorType(4);
        recyclerView.refreshComplete(pageNo);
        // After a failure the empty view switches to type 1 only when no rows are loaded. When
        // rows are already shown they stay, and the message is toasted instead.
        if (mAdapter.getItemCount() == 0) {
            emptyView.setErrorType(1);
        } else {
            ToastUtils2.show(msg);
        }
    }

    @Override
    public void handleShotList(ShotListResoponse shotListResoponse) {
        pageNo = shotListResoponse.getPageNum();
        // The page number comes from the response, and true is passed only for page 1. For page 3
        // of 5, setNoMore gets false; for page 5 of 5 it gets true.
        mAdapter.setItems(pageNo == 1, shotListResoponse.getList());
        emptyView.setErrorType(4);
        recyclerView.refreshComplete(pageSize, shotListResoponse.getPages());
        recyclerView.setNoMore(pageNo >= shotListResoponse.getPages());
        if (mAdapter.getItemCount() == 0) {
            emptyView.setErrorType(9);
        }
    }

    @Override
    public void itemClick(int position, Object item, View view) {
        List<?> list = mAdapter.getItems();
        // position indexes the adapter's items, which are cast to ShotBean. The "SHOT_ID" extra
        // uses the same key string as ShotDetailsFragment.SHOT_ID.
        ShotBean newsItem = (ShotBean) list.get(position);
        ARouter.getInstance().build("/me/ShotDetailActivity").withString("SHOT_ID", newsItem.getId()).navigation();
    }

    @Override
    public void loadData() {
        ARouter.getInstance().inject(this);
        emptyView.setErrorType(2);
        requestData(pageNo);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void onLoadMore() {
        // pageNo is not incremented here because handleShotList sets it from the response. A
        // failed load-more therefore leaves it unchanged, and the next attempt asks for the same
        // page.
        requestData(pageNo + 1);
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        requestData(pageNo);
    }

    public void requestData(int pageNo) {
        // The presenter is created on the first request. onDestroy destroys and clears it, so a
        // later call would build a new one.
        if (presenter == null) {
            presenter = new ShotListPresenter(getContext(), this);
        }
        ListParams params = new ListParams();
        params.setPageSize(pageSize);
        params.setPageNum(pageNo);
        presenter.requestMyShotList(params);
    }

    @Override
    public void setPresenter(ShotListWrapper.Presenter presenter) {
        this.presenter = presenter;
    }
}
