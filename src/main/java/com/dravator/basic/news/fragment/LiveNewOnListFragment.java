/*
 * Shows live items in a paged, pull-to-refresh list. The first items come from a list passed in
 * the arguments bundle, or else from a request through a presenter. initBundle stores the state,
 * the channel alias and the preloaded list, so initData, which reads that list, depends on it
 * having run first. initData then picks one of two presenter implementations using a feature
 * switch. Refresh and load-more both call getLiveList, and replies come back through
 * handleLiveResult or handleError. setLiveOnList replaces the adapter contents on refresh and
 * appends them on load-more. onDestroy destroys the presenter and drops the reference to it.
 */
package com.dravator.basic.news.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.base.BaseNewsListFragment;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.dao.model.response.news.NewsLiveContentResult;
import com.dravator.basic.dao.presenter.news.LiveNewAppointmentPresenter;
import com.dravator.basic.dao.presenter.news.NewLivePlatformPresenter;
import com.dravator.basic.dao.wrapper.news.LiveNewAppointWrapper;
import com.dravator.basic.news.R;
import com.dravator.basic.news.adapter.LiveNewOnListAdapter;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import app.helper.AppFeatureSwitch;

@Route(path = "/news/fragment/LiveNewOnListFragment")
public class LiveNewOnListFragment extends BaseNewsListFragment implements LiveNewAppointWrapper.View {

    private int state;
    private String channelCode;

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return new LiveNewOnListAdapter();
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(context).sizeResId(R.dimen.dimen0_5)
                .marginResId(R.dimen.dimen12)
                .drawable(R.drawable.shape_divider)
                .build();
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            // If the bundle has no "STATE" key, the state defaults to 2, and it is passed
            // unchanged as the state argument of every list request.
            state = bundle.getInt("STATE", 2);
            channelCode = bundle.getString("channel_alias");
            liveOnList = bundle.getParcelableArrayList("liveOnList");
        }
    }

    private List<LiveNewBean> liveOnList;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // The switch is read once per initData call, and the presenter it selects stays in place
        // until onDestroy.
        if (AppFeatureSwitch.isUseNewLivePlatform()) {
            presenter = new NewLivePlatformPresenter(context, this, this);
        } else {
            presenter = new LiveNewAppointmentPresenter(context, this, this);
        }

        // A non-empty preloaded list is shown at once and no first request is made; a null or
        // empty one triggers a request instead.
        if (null != liveOnList && !liveOnList.isEmpty()) {
            setLiveOnList(liveOnList);
        } else {
            getLiveList();
        }
    }

    private LiveNewAppointWrapper.Presenter presenter;

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        LiveNewBean liveNewBean = (LiveNewBean) adapter.getItem(position);
        NavigationUtils.openLiveNews(context, liveNewBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.destroy();
            presenter = null;
        }
    }

    public void setLiveOnList(List<LiveNewBean> liveList) {
        // The empty layout is hidden first so that a stale empty view does not cover newly arrived
        // items.
        hideEmptyLayout();
        finishRefreshLayout();
        // A null or empty page clears the list and shows the no-content view only on refresh; on
        // load-more it is ignored and the items already shown stay.
        if (null == liveList || liveList.isEmpty()) {
            if (isRefresh) {
                adapter.setList(new ArrayList<>());
                if (adapter.getItemCount() == 0) {
                    showNoContent();
                }
            }
            return;
        }
        if (isRefresh) {
            adapter.setList(liveList);
        } else {
            adapter.addData(liveList);
        }
    }

    @Override
    public void handleLiveResult(NewsLiveContentResult newsLiveContentResult) {
        finishRefreshLayout();
        // A null result only stops the refresh indicator and leaves the list as it was.
        if (null != newsLiveContentResult) {
            setLiveOnList(newsLiveContentResult.getList());
        }
    }

    @Override
    public void handleError(boolean requestError, String msg, int errorCode, String requestPath) {
        finishRefreshLayout();
        // An error on refresh shows the no-content view only if no items are on screen, so earlier
        // results stay visible; an error on load-more changes nothing.
        if (isRefresh && adapter.getItemCount() == 0) {
            showNoContent();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        getLiveList();
    }

    private void getLiveList() {
        // A null or empty alias asks for the general live list, and any other alias asks for that
        // column's list; the final argument is always 2.
        if (TextUtils.isEmpty(channelCode)) {
            presenter.requestLiveList(pageNum, pageSize, state, 2);
        } else {
            presenter.requestColumnLiveList(channelCode, pageNum, pageSize, state, 2);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        getLiveList();
    }

    /**
     * The argument is ignored, because the presenter is always the one built in initData.
     */
    @Override
    public void setPresenter(LiveNewAppointWrapper.Presenter presenter) {

    }
}
