/*
 * Lists the user's news favourites inside MyCollectActivity and supports deleting them in an edit
 * mode. initData creates a CollectionPresenter, and loading, refreshing and paging are all handed
 * to it. It calls back through handleRefreshList, handleLoadMoreList, handleDeleteSuccess or
 * handleError. After a refresh or a delete, the host activity is told through changeState whether
 * any rows remain, so the host must be a MyCollectActivity. The adapter's delete listener sends
 * the item's id and content type to the presenter, and the row is removed only when the success
 * callback matches that id.
 */
package com.dravator.basic.me.fragment;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.base.BaseLRecyclerViewFragment;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.logic.news.CancelCollectLogic;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.CollectionBean;
import com.dravator.basic.dao.presenter.user.CollectionPresenter;
import com.dravator.basic.dao.wrapper.user.CollectionWrapper;
import com.dravator.basic.me.R;
import com.dravator.basic.me.activity.MyCollectActivity;
import com.dravator.basic.me.adapter.CollectionAdapter;

import java.util.ArrayList;

/**
 * 收藏：新闻收藏列表
 */
@Route(path = "/me/activity/CollectionFragment")
public class CollectionFragment extends BaseLRecyclerViewFragment implements CollectionWrapper.View {
    /**
     * Created in initData and destroyed in onDestroyView. loadData, onLoadMore, onRefresh and the
     * empty-view click use it without a null check, so they rely on initData having run.
     */
    private CollectionPresenter presenter;

    @Override
    public BaseRecyclerAdapter getRecyclerViewAdapter() {
        return new CollectionAdapter(getActivity());
    }

    @Override
    public void handleDeleteSuccess(NewsCollectBean response, CancelCollectParams params) {
        // Removes each row whose id equals the params' contentIds string and redraws the whole
        // list after each removal.
        for (int i = 0; i < mAdapter.getDataList().size(); i++) {
            if (TextUtils.equals(((CollectionBean) mAdapter.getDataList().get(i)).getId(), params.getContentIds())) {
                mAdapter.getDataList().remove(i);
                mAdapter.notifyDataSetChanged();
            }
        }
        ((MyCollectActivity) getActivity()).changeState(mAdapter.getDataList().size() > 0, this);
        // When the last row is gone, the empty view shows the no-collection message with type 9.
        if (mAdapter.getDataList().size() == 0) {
            emptyView.setErrorInfo(9, getString(R.string.m_string_no_collection));
        }
    }

    /**
     * Switches the adapter between edit and normal mode. A call made before the adapter exists is
     * ignored.
     */
    public void handleEditState(boolean action) {
        if (null != mAdapter) {
            ((CollectionAdapter) mAdapter).setEditMode(action);
        }
    }

    @Override
    public void handleError(boolean refresh, String errorName, int errorCode, String errorMessage) {
        // The base handler receives only the code and message. A toast is added only when the
        // failure came from CancelCollectLogic, matched by class name.
        super.handleError(errorCode, errorMessage);
        if (TextUtils.equals(errorName, CancelCollectLogic.class.getName())) {
            ToastUtils2.show(errorMessage);
        }
    }

    @Override
    public void handleLoadMoreList(ArrayList<CollectionBean> list) {
        // Appends the page. A page shorter than pageSize ends paging; for example, with pageSize
        // 10, a page of 7 rows turns load-more off.
        mAdapter.setData(false, list);
        recyclerView.refreshComplete(list.size());
        if (list.size() < pageSize) {
            recyclerView.setNoMore(true);
        }
    }

    @Override
    public void handleRefreshList(ArrayList<CollectionBean> list) {
        // Replaces the list. An empty result shows type 14; otherwise type 4 is shown, and a short
        // first page turns load-more off.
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
        // Returns false both before the adapter exists and when it has no rows.
        return mAdapter != null && mAdapter.getDataList().size() > 0;
    }

    @Override
    public void initData() {
        super.initData();
        ARouter.getInstance().inject(this);
        emptyView.setErrorType(2);
        // Removes the base class's divider so rows are drawn without it.
        recyclerView.removeItemDecoration(divider);
        ((CollectionAdapter) mAdapter).setListener(new CollectionAdapter.OnCollectionItemListener() {
            @Override
            public void onItemClick(CollectionBean bean, int pos) {
                if (null != presenter) {
                    // The list is not changed here. The row disappears in handleDeleteSuccess once
                    // the presenter reports success.
                    presenter.deleteCollection(bean.getId(), bean.getContentType());
                }
                if (mAdapter.getItemCount() == 0) {
                    emptyView.setErrorInfo(9, getString(R.string.m_string_no_collection));
                }
            }
        });
        presenter = new CollectionPresenter(getActivity(), this);
        // Tapping the empty view shows type 2 and refreshes from the first page.
        emptyView.setOnLayoutClickListener(view -> {
            emptyView.setErrorType(2);
            presenter.refresh();
        });
    }

    @Override
    public void itemClick(int position, Object object, View view) {
        CollectionBean bean = (CollectionBean) object;
        NewsItemBean newsItemBean = new NewsItemBean(bean.getId(), bean.getContentType());
        newsItemBean.setTitle(bean.getTitle());
        // getmListpattern must hold a decimal integer, or Integer.parseInt throws
        // NumberFormatException.
        newsItemBean.setListpattern(Integer.parseInt(bean.getmListpattern()));
        NavigationUtils.openNews(context, newsItemBean);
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
    public void onDestroyView() {
        // The presenter is released together with the view, before the base class tears the view
        // down.
        if (null != presenter) {
            presenter.destroy();
            presenter = null;
        }
        super.onDestroyView();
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
    public void setPresenter(CollectionWrapper.Presenter presenter) {
        this.presenter = (CollectionPresenter) presenter;
    }
}
