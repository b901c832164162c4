/*
 * Shows the current user's private letters as a paged list and opens a letter's detail on tap.
 * loadData creates the presenter and fetches page pageNo through loadList. The presenter answers
 * through handleQueryGiveMeMessage or handleError, which swap between the list and a nested scroll
 * view holding the empty or error state. onRefresh resets pageNo to 1, and onLoadMore requests the
 * current pageNo, which advances only after a reply that leaves rows in the adapter.
 */
package com.dravator.basic.subscribe.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.base.BaseLRecyclerViewFragment;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.params.subscribe.QueryMessageByMediaParams;
import com.dravator.basic.dao.model.response.subscribe.QueryMessageByMediaBean;
import com.dravator.basic.dao.model.response.subscribe.QueryMessageByMediaListBean;
import com.dravator.basic.dao.presenter.subscribe.MediaPLettersListPresenter;
import com.dravator.basic.dao.wrapper.subscribe.MediaPLettersListWrapper;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.adapter.MediaCommonAdapter;

@Route(path = "/subscribe/fragment/ServicePrivateLettersFragment")
public class ServicePrivateLettersFragment extends BaseLRecyclerViewFragment implements MediaPLettersListWrapper.View {


    private NestedScrollView mScrollView;
    private MediaPLettersListPresenter mPresenter;
    private MediaCommonAdapter mAdapter;


    /**
     * Sends the user id, a mediaId taken from UserManager2's stored token, and the base class's
     * pageSize and pageNo. Nothing is sent while the presenter is null, for example after
     * onDestroy.
     */
    private void loadList() {
        if (mPresenter != null) {
            QueryMessageByMediaParams queryMessageByMediaParams = new QueryMessageByMediaParams();
            queryMessageByMediaParams.userId = UserManager2.getInstance().getUserId();
            queryMessageByMediaParams.mediaId = UserManager2.getInstance().getStoredToken();
            queryMessageByMediaParams.pageSize = pageSize;
            queryMessageByMediaParams.pageNum = pageNo;
            mPresenter.queryMessageByMedia(queryMessageByMediaParams);
        }


    }

    public static ServicePrivateLettersFragment newInstance() {
        return (ServicePrivateLettersFragment) ARouter.getInstance().build("/subscribe/fragment/ServicePrivateLettersFragment").navigation();
    }


    @Override
    public void setPresenter(MediaPLettersListWrapper.Presenter presenter) {
        mPresenter = (MediaPLettersListPresenter) presenter;
    }

    /**
     * Stops the refresh and shows the message as a toast. Rows already shown stay, and load-more
     * is switched off so scrolling does not request the failed page again. With no rows, the error
     * view replaces the list.
     */
    @Override
    public void handleError(boolean isLoadMore, String code, int error, String message) {
        dismissEmptyLayout();
        ToastUtils2.showToast(message);
        recyclerView.refreshComplete(pageSize);
        if (mAdapter.getDataList().size() > 0) {
            recyclerView.setNoMore(true);
            mScrollView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            mScrollView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            showNetErrorView();
        }
    }


    /**
     * Page 1 replaces the rows and any other page appends. pageNo advances only when the adapter
     * holds rows afterwards, so an empty first page leaves it at 1. This method does not call
     * setNoMore, so the end of the list is not signalled here.
     */
    @Override
    public void handleQueryGiveMeMessage(QueryMessageByMediaBean result) {
        mAdapter.setData(pageNo == 1, result.getList());
        recyclerView.refreshComplete(pageSize);
        if (mAdapter.getDataList().size() > 0) {
            mScrollView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            pageNo++;
        } else {
            mScrollView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            showNoContentView("");
        }

    }

    /**
     * The scroll view is bound before super.initData(), and the divider is added to recyclerView
     * only after it.
     */
    @Override
    public void initData() {
        mScrollView = rootView.findViewById(R.id.nestedscrollview);
        super.initData();
        recyclerView.addItemDecoration(new DividerDecoration.Builder(context).setHeight(R.dimen.dp_6).setColor(Color.parseColor("#33E5E5E5")).build());
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_not_matche_list;
    }

    @Override
    public void onLoadMore() {
        loadList();
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        loadList();
    }

    /**
     * Opens the letter detail with the row's id and media id.
     */
    @Override
    public void itemClick(int position, Object model, View view) {
        QueryMessageByMediaListBean data = (QueryMessageByMediaListBean) model;
        Bundle bundle = new Bundle();
        bundle.putString("id", data.getId());
        bundle.putString("mediaId", data.getMediaId());
        NavigationUtils.navigateWithBundle("/subscribe/PrivateLettersDetailActivity", bundle);
    }


    /**
     * Creates the row adapter with media type 208 before handing it to the base class, which keeps
     * a reference in mAdapter for the result handlers.
     */
    @Override
    public BaseRecyclerAdapter getRecyclerViewAdapter() {
        mAdapter = new MediaCommonAdapter(activity);
        mAdapter.setMediaType(208);
        return mAdapter;
    }

    /**
     * Builds a new presenter on every call and loads page pageNo straight away. Tapping the empty
     * state sets error type 2 and reloads from page 1.
     */
    @Override
    public void loadData() {
        mPresenter = new MediaPLettersListPresenter(activity, this);
        mScrollView.setOnClickListener(v -> {
            emptyView.setErrorType(2);
            onRefresh();
        });
        loadList();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Destroys the presenter and clears it, so later loadList calls send nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
            mPresenter = null;
        }
    }
}
