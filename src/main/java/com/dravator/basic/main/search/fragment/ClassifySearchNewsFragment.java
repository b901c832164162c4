/*
 * Shows a paged news list of search results for one search key and content type, both read from
 * the arguments. initData creates a SearchNewsFragmentPresenter if none was injected, shows
 * loading and requests the first page. onRefresh and onLoadMore each call getData, which builds a
 * fresh ClassifySearchNewsParam from the key, type, current pageNum, pageSize and theme colour
 * name. The presenter reports back through handleChannelAllContentsResult or handleError.
 * audioChange repaints rows only for events tagged with this fragment's hash code.
 */
package com.dravator.basic.main.search.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.base.BaseNewsListFragment;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.logic.news.ClassifySearchNewsLogic;
import com.dravator.basic.dao.model.events.AudioPlayChangeEvent;
import com.dravator.basic.dao.model.params.news.ClassifySearchNewsParam;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.presenter.main.SearchNewsFragmentPresenter;
import com.dravator.basic.dao.wrapper.main.SearchNewsFragmentWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class ClassifySearchNewsFragment extends BaseNewsListFragment implements SearchNewsFragmentWrapper.View {

    public SearchNewsFragmentWrapper.Presenter presenter;

    public String searchKey;

    public String contentType;

    public NewsListAdapter newsListAdapter;

    public List<NewsItemBean> newsItems = new ArrayList<>();

    public static ClassifySearchNewsFragment newInstance(String searchKey, String contentType) {
        ClassifySearchNewsFragment classifySearchNewsFragment = new ClassifySearchNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search_key", searchKey);
        bundle.putString("contentType", contentType);
        classifySearchNewsFragment.setArguments(bundle);
        return classifySearchNewsFragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void audioChange(AudioPlayChangeEvent audioPlayChangeEvent) {
        // Events from other pages carry a different identity hash and are ignored. Every row is
        // notified with the audio payload, so a RecyclerView adapter can rebind only the affected
        // views instead of whole rows.
        if (audioPlayChangeEvent != null && audioPlayChangeEvent.getPageIdentityHashCode() == hashCode()) {
            newsListAdapter.notifyItemRangeChanged(0, newsListAdapter.getItemCount(), NewsListAdapter.audioPlayChangePayload);
        }
    }

    @Override
    public void handleChannelAllContentsResult(NewsContentResult newsContentResult) {
        // The end-of-data flag is applied before the rows are handed to the base class's
        // handleNewsList.
        noMoreData(newsContentResult.noMoreData());
        handleNewsList(newsContentResult.getList());
    }

    @Override
    public void handleError(boolean isNetError, String className, int errorType, String errorMessage) {
        // Only errors from this list's own request are handled. If rows are already shown,
        // the empty layout is hidden so a failed later page does not cover them.
        if (ClassifySearchNewsLogic.class.getName().equalsIgnoreCase(className)) {
            if (newsListAdapter.getItemCount() > 0) {
                hideEmptyLayout();
            } else {
                showNoContent();
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The base class creates the adapter. The cast requires it to be a NewsListAdapter, and
        // audioChange and handleError rely on this reference.
        newsListAdapter = (NewsListAdapter) adapter;
        // A presenter injected through setPresenter is kept. One is created only when none exists
        // yet.
        if (presenter == null) {
            presenter = new SearchNewsFragmentPresenter(context, this);
        }
        // Without arguments, no loading state is shown and no request is sent, so searchKey and
        // contentType stay null.
        if (getArguments() == null) {
            return;
        }
        searchKey = getArguments().getString("search_key");
        contentType = getArguments().getString("contentType");
        showLoading();
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // getData runs after the base call and reads pageNum at that point, so any page change
        // made by the base class is included in the request.
        super.onRefresh(refreshLayout);
        getData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        getData();
    }

    private void getData() {
        ClassifySearchNewsParam classifySearchNewsParam = new ClassifySearchNewsParam(contentType, searchKey);
        classifySearchNewsParam.setPageNum(pageNum);
        classifySearchNewsParam.setPageSize(pageSize);
        classifySearchNewsParam.setColor(AppThemeInstance.getInstance().getThemeColorName());
        presenter.requestNewsListByType(classifySearchNewsParam);
    }

    @Override
    public void setPresenter(SearchNewsFragmentWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press unhandled by this fragment.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed once and set to null, so a repeated call skips it.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }
}
