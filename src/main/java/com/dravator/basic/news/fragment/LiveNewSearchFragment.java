/*
 * Searches live items by a keyword taken from the arguments bundle and shows the matches in a
 * paged, refreshable list. initData builds a presenter once, choosing its type with a feature
 * switch, and starts it. requestNewsList overrides the base request: it builds search parameters
 * from the current page and the keyword, and hands them to the presenter. Replies arrive through
 * handleLiveResult or handleError, which fill, extend or empty the adapter. showNoContent is
 * overridden so that a search with a keyword shows its own empty state.
 */
package com.dravator.basic.news.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.base.BaseNewsListFragment;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.params.live.LiveNewSearchListParams;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.dao.model.response.news.NewsLiveContentResult;
import com.dravator.basic.dao.presenter.news.LiveNewAppointmentPresenter;
import com.dravator.basic.dao.presenter.news.NewLivePlatformPresenter;
import com.dravator.basic.dao.wrapper.news.LiveNewAppointWrapper;
import com.dravator.basic.news.adapter.LiveNewOnListAdapter;

import java.util.List;

import app.helper.AppFeatureSwitch;

@Route(path = "/news/LiveNewSearchFragment")
public class LiveNewSearchFragment extends BaseNewsListFragment implements LiveNewAppointWrapper.View {

    private String searchKey;
    private LiveNewAppointWrapper.Presenter presenter;

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return new LiveNewOnListAdapter();
    }

    @Override
    public void initBundle(Bundle bundle) {
        if (null != bundle) {
            searchKey = bundle.getString("searchKey");
        }
        super.initBundle(bundle);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Because of the null check, a presenter already supplied through setPresenter is kept,
        // and it is neither replaced nor started here.
        if (null == presenter) {
            if(AppFeatureSwitch.isUseNewLivePlatform()) {
                presenter = new NewLivePlatformPresenter(context, this, this);
            } else {
                presenter = new LiveNewAppointmentPresenter(context, this, this);
            }
            // Only a presenter created in this method is started here.
            presenter.start();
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
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

        LiveNewBean liveNewBean = (LiveNewBean) adapter.getItem(position);
        NavigationUtils.openLiveNews(context, liveNewBean);
    }

    @Override
    public void requestNewsList() {
        super.requestNewsList();

        LiveNewSearchListParams params = new LiveNewSearchListParams();
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        // The keyword is taken as it stands when the request is made; if the bundle had no
        // "searchKey", it is null.
        params.setKeyword(searchKey);
        presenter.requestSearchLiveList(params);
    }

    @Override
    public void handleLiveResult(NewsLiveContentResult newsLiveContentResult) {
        if (null != newsLiveContentResult) {
            List<LiveNewBean> liveNewBeans = newsLiveContentResult.getList();
            // On refresh, an empty page clears the adapter and shows the no-content view.
            // When loading more, an empty page is dropped.
            if (isRefresh) {
                if (null == liveNewBeans || liveNewBeans.isEmpty()) {
                    adapter.setList(null);
                    showNoContent();
                } else {
                    adapter.setList(liveNewBeans);
                }
                finishRefreshLayout();
            } else {
                if (null != liveNewBeans && !liveNewBeans.isEmpty()) {
                    adapter.addData(liveNewBeans);
                }
                finishRefreshLayout();
            }
        } else {
            // A null result shows the no-content view on load-more as well as on refresh, unlike a
            // null or empty list, which load-more drops.
            showNoContent();
            finishRefreshLayout();
        }
    }

    @Override
    public void showNoContent() {
        // With no keyword, the base empty view is used. With a keyword, the scroll view is made
        // visible and the empty view is given error type 7.
        if (TextUtils.isEmpty(searchKey)) {
            super.showNoContent();
        } else {
            viewBinding.nestedScrollView.setVisibility(View.VISIBLE);
            viewBinding.emptyView.setErrorType(7);
        }
    }


    @Override
    public void handleError(boolean requestError, String msg, int errorCode, String requestPath) {
        // An error on refresh, whatever its code or path, shows the no-content view. Every error
        // finishes the refresh layout.
        if (isRefresh) {
            showNoContent();
        }
        finishRefreshLayout();
    }

    @Override
    public void setPresenter(LiveNewAppointWrapper.Presenter presenter) {
        // The stored presenter is the one onDestroy destroys, whether it came from here or from
        // initData.
        this.presenter = presenter;
    }
}
