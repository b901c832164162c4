/*
 * Lists live items inside the paging of BaseNewsListFragment, optionally filtered by a search
 * keyword. The base class calls requestNewsList, which builds params from its pageNum and pageSize
 * and sends them through the presenter; the reply comes back in handleLiveNewsList or handleError.
 * Live results are wrapped as NewsItemBean entries so the base handleNewsList can show them. A
 * search with no results gets its own empty page.
 */
package com.dravator.basic.news.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseNewsListFragment;
import com.dravator.basic.dao.model.params.live.RequestLiveListParams;
import com.dravator.basic.dao.model.response.live.LiveItemBean;
import com.dravator.basic.dao.model.response.live.NewsLiveListResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.presenter.news.LiveFragmentPresenter;
import com.dravator.basic.dao.wrapper.news.LiveFragmentWrapper;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/news/liveFragment")
public class LiveFragment extends BaseNewsListFragment implements LiveFragmentWrapper.View {

    private String searchKey;
    private LiveFragmentWrapper.Presenter presenter;

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // searchKey may be missing. getLiveList and showNoContent treat null or empty as no
        // search.
        searchKey = bundle.getString("searchKey");
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);

        // The presenter is created and started once, so repeated initData calls reuse it.
        if (presenter == null) {
            presenter = new LiveFragmentPresenter(context, this);
            presenter.start();
        }
    }

    public void getLiveList() {
        RequestLiveListParams params = new RequestLiveListParams();
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        // The keyword is left out when it is empty or the literal text "null".
        if(!TextUtils.isEmpty(searchKey)&&!searchKey.equals("null")) {
            params.setKeyword(searchKey);
        }
        presenter.requestLiveNewsList(params);
    }

    @Override
    public void requestNewsList() {
        getLiveList();
    }

    @Override
    public void handleLiveNewsList(NewsLiveListResult listResult) {
        List<LiveItemBean> responseList = listResult.getList();
        List<NewsItemBean> copy = new ArrayList<>();
        // Each live item becomes a NewsItemBean of content type 7 holding the item's data and id.
        // A null or empty reply still calls handleNewsList, with an empty list.
        if (responseList != null && !responseList.isEmpty()) {
            for (LiveItemBean liveItemBean : responseList) {
                NewsItemBean newsItemBean = new NewsItemBean();
                newsItemBean.setLiveBean(liveItemBean.getData());
                newsItemBean.setContentType(7);
                newsItemBean.setId(liveItemBean.getId());
                copy.add(newsItemBean);
            }
        }

        handleNewsList(copy);
    }

    @Override
    public void showNoContent() {
        // With no search key the base empty page is used; with one, nestedScrollView is shown with
        // error type 7.
        if(TextUtils.isEmpty(searchKey)) {
            super.showNoContent();
        } else {
            viewBinding.nestedScrollView.setVisibility(View.VISIBLE);
            viewBinding.emptyView.setErrorType(7);
        }
    }

    @Override
    public void handleError(boolean needTokenRefresh, String message, int errorCode, String solution) {
        // Every error, whatever its code, is shown as the no-content page.
        showNoContent();
    }

    @Override
    public void setPresenter(LiveFragmentWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }
}
