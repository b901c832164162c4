/*
 * Shows live news items in a paged, pull-to-refresh list. The first items come from a list passed
 * in the arguments bundle, or else from a request through a single presenter implementation. Every
 * page, whether preloaded or fetched, goes through handleNewsList. That method passes the page
 * through the inherited distinct step and then replaces the adapter contents on refresh or appends
 * them on load-more. Refresh and load-more both call getLiveList, whose request arguments are
 * fixed apart from paging. When a channel was passed in the bundle, item clicks carry that
 * channel's id and name.
 */
package com.dravator.basic.news.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.base.BaseNewsListFragment;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.presenter.news.LiveAppointmentPresenter;
import com.dravator.basic.dao.wrapper.news.LiveAppointWrapper;
import com.dravator.basic.news.R;
import com.dravator.basic.news.adapter.LiveOnListAdapter;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/news/fragment/LiveOnListFragment")
public class LiveOnListFragment extends BaseNewsListFragment implements LiveAppointWrapper.View {

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return new LiveOnListAdapter();
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(context).sizeResId(R.dimen.dimen0_5)
                .marginResId(R.dimen.dimen12)
                .drawable(R.drawable.shape_divider)
                .build();
    }

    private ChannelBean channelBean;

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            // A null channel, whether absent from the bundle or because there was no bundle, makes
            // item clicks open the news without channel details.
            channelBean = bundle.getParcelable("channel");
            liveOnList = bundle.getParcelableArrayList("liveOnList");
        }
    }

    private List<NewsItemBean> liveOnList;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // This is the only presenter type here, and no feature switch is checked.
        presenter = new LiveAppointmentPresenter(context, this, this);

        if (null != liveOnList && !liveOnList.isEmpty()) {
            // The preloaded list takes the same path as a fetched page, so it also goes through
            // distinct and uses the same isRefresh branching.
            handleNewsList(liveOnList);
        } else {
            getLiveList();
        }
    }

    private LiveAppointWrapper.Presenter presenter;

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        NewsItemBean newsItemBean = (NewsItemBean) adapter.getItem(position);
        if (null == channelBean) {
            NavigationUtils.openNews(context, newsItemBean);
        } else {
            // A null third argument is passed along with the channel id and name.
            NavigationUtils.openNewsWithChannelNames(context, newsItemBean, null, channelBean.getId(), channelBean.getName());
        }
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
    public void handleNewsList(List<NewsItemBean> newsItemBeans) {
        hideEmptyLayout();
        finishRefreshLayout();
        // A null or empty page clears the list and shows the no-content view only on refresh; on
        // load-more it is dropped and the items already shown stay.
        if (null == newsItemBeans || newsItemBeans.isEmpty()) {
            if (isRefresh) {
                adapter.setList(new ArrayList<>());
                if (adapter.getItemCount() == 0) {
                    showNoContent();
                }
            }
            return;
        }

        // distinct runs after the empty check, so the choice to show no content is made on the
        // page as it was received.
        distinct(newsItemBeans);
        if (isRefresh) {
            adapter.setList(newsItemBeans);
        } else {
            adapter.addData(newsItemBeans);
        }
    }

    @Override
    public void handleLiveResult(NewsContentResult newsContentResult) {
        finishRefreshLayout();
        // A null result only stops the refresh indicator, and the current items stay.
        if (null != newsContentResult) {
            handleNewsList(newsContentResult.getList());
        }
    }

    @Override
    public void handleError(boolean requestError, String msg, int errorCode, String requestPath) {
        finishRefreshLayout();
        // An error on refresh shows the no-content view only when the list is empty; an error on
        // load-more leaves the screen unchanged.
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
        // Only pageNum and pageSize vary, and the other two arguments are always 2.
        presenter.requestLiveList(pageNum, pageSize, 2, 2);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        getLiveList();
    }

    /**
     * The argument is ignored, because initData always creates the presenter.
     */
    @Override
    public void setPresenter(LiveAppointWrapper.Presenter presenter) {

    }
}
