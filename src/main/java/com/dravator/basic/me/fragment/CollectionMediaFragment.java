/*
 * Lists the user's media favourites inside MyCollectActivity, with refresh, paging and edit-mode
 * deletion driven by a CollectionMediaPresenter. Delete requests carry both the favourite's id and
 * the media id from its data. handleDeleteSuccess removes the rows matching the returned id and
 * tells the host activity whether any rows remain. Tapping a row opens it by id, content type and
 * list pattern, with the title taken from its data when that data is present.
 */
package com.dravator.basic.me.fragment;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.base.BaseLRecyclerViewFragment;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.user.CollectionMediaBean;
import com.dravator.basic.dao.presenter.user.CollectionMediaPresenter;
import com.dravator.basic.dao.wrapper.user.CollectionMediaWrapper;
import com.dravator.basic.me.R;
import com.dravator.basic.me.activity.MyCollectActivity;
import com.dravator.basic.me.adapter.CollectionMediaAdapter;

import java.util.ArrayList;

/**
 * 媒体收藏列表
 */
@Route(path = "/me/activity/CollectionMediaFragment")
public class CollectionMediaFragment extends BaseLRecyclerViewFragment implements CollectionMediaWrapper.View {
    /**
     * Created in initData and destroyed in onDestroy. The load and refresh methods use it without
     * a null check.
     */
    private CollectionMediaPresenter presenter;

    public static CollectionMediaFragment newInstance() {
        // A plain constructor; no argument bundle is attached.
        return new CollectionMediaFragment();
    }

    @Override
    public BaseRecyclerAdapter getRecyclerViewAdapter() {
        return new CollectionMediaAdapter(getActivity());
    }

    @Override
    public void handleDeleteSuccess(CommonResponse response, String id) {
        // Matches on the id passed back with the success callback and removes each matching row,
        // redrawing after each removal.
        for (int i = 0; i < mAdapter.getDataList().size(); i++) {
            if (TextUtils.equals(((CollectionMediaBean) mAdapter.getDataList().get(i)).getId(), id)) {
                mAdapter.getDataList().remove(i);
                mAdapter.notifyDataSetChanged();
            }
        }
        ((MyCollectActivity) getActivity()).changeState(mAdapter.getDataList().size() > 0, this);
        // When no rows remain, the empty view shows the no-collection message with type 9.
        if (mAdapter.getDataList().size() == 0) {
            emptyView.setErrorInfo(9, getString(R.string.m_string_no_collection));
        }
    }

    /**
     * Toggles the adapter's edit mode. A call made before the adapter exists is ignored.
     */
    public void handleEditState(boolean action) {
        if (null != mAdapter) {
            ((CollectionMediaAdapter) mAdapter).setEditMode(action);
        }
    }

    @Override
    public void handleError(boolean refresh, String errorName, int errorCode, String errorMessage) {
        // Only the code and message reach the base handler; errorName and refresh are not used.
        super.handleError(errorCode, errorMessage);
    }

    @Override
    public void handleLoadMoreList(ArrayList<CollectionMediaBean> list) {
        // Appends the page and turns load-more off when fewer than pageSize rows arrive.
        mAdapter.setData(false, list);
        recyclerView.refreshComplete(list.size());
        if (list.size() < pageSize) {
            recyclerView.setNoMore(true);
        }
    }

    @Override
    public void handleRefreshList(ArrayList<CollectionMediaBean> list) {
        // An empty refresh shows type 14. Otherwise type 4 is shown, and a short first page ends
        // paging.
        mAdapter.setData(true, list);
        recyclerView.refreshComplete(list.size());
        ((MyCollectActivity) getActivity()).changeState(mAdapter.getDataList().size() > 0, this);
        if (list.size() == 0) {
            emptyView.setErrorType(14);
        } else {
            emptyView.setErrorType(4);
            if (list.size() < pageSize) {
                recyclerView.setNoMore(true);
            }
        }
    }

    public boolean hasData() {
        return mAdapter != null && mAdapter.getDataList().size() > 0;
    }

    @Override
    public void initData() {
        super.initData();
        ARouter.getInstance().inject(this);
        emptyView.setErrorType(2);
        // Drops the base class's divider for this list.
        recyclerView.removeItemDecoration(divider);
        ((CollectionMediaAdapter) mAdapter).setListener(new CollectionMediaAdapter.OnCollectionMediaItemListener() {
            @Override
            public void onItemClick(CollectionMediaBean bean, int pos) {
                if (null != presenter) {
                    // getData() must be non-null here, or the media id lookup throws. The row
                    // stays in the list until handleDeleteSuccess runs.
                    presenter.deleteCollection(bean.getId(), bean.getData().getMediaId());
                }
                if (mAdapter.getItemCount() == 0) {
                    // Uses type 14, the same type an empty refresh shows.
                    emptyView.setErrorType(14);
                }
            }
        });
        presenter = new CollectionMediaPresenter(getActivity(), this);
        emptyView.setOnLayoutClickListener(view -> {
            emptyView.setErrorType(2);
            presenter.refresh();
        });
    }

    @Override
    public void itemClick(int position, Object object, View view) {
        CollectionMediaBean bean = (CollectionMediaBean) object;
        // Passes a null title when the bean has no data. The id, content type and list pattern are
        // passed as they are.
        NavigationUtils.openNewsById(context, bean.getId(), bean.getContentType(), bean.getmListpattern(), bean.getData() != null ? bean.getData().getTitle() : null );
    }

    @Override
    public void loadData() {
        presenter.refresh();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released in onDestroy rather than onDestroyView, so it survives a
        // recreated view.
        if (null != presenter) {
            presenter.destroy();
            presenter = null;
        }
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
    public void setPresenter(CollectionMediaWrapper.Presenter presenter) {
        this.presenter = (CollectionMediaPresenter) presenter;
    }
}
