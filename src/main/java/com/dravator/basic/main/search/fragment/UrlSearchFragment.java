package com.dravator.basic.main.search.fragment;

import android.os.Bundle;

import com.dravator.basic.core.base.BaseNewsListFragment;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.SearchEvent;
import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.presenter.main.UrlSearchFragmentPresenter;
import com.dravator.basic.dao.wrapper.main.UrlSearchFragmentWrapper;

/**
 * One result tab of the tabbed search page (other than the news tab): the site-wide results for
 * the key, a page at a time, under the tab's title. When the first page of the tab finds nothing,
 * the page hands over to the news tab.
 */
public class UrlSearchFragment extends BaseNewsListFragment implements UrlSearchFragmentWrapper.View {

    private UrlSearchFragmentWrapper.Presenter presenter;
    private String channelId;
    private String searchKey;
    private String title;
    private SearchEvent searchEvent;
    private Runnable switchToNewsListener;

    public static UrlSearchFragment newInstance(String channelId, String searchKey, String title, SearchEvent searchEvent) {
        UrlSearchFragment fragment = new UrlSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channel_id", channelId);
        bundle.putString("search_key", searchKey);
        bundle.putString("title", title);
        bundle.putSerializable("search_event", searchEvent);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setSwitchToNewsListener(Runnable switchToNewsListener) {
        this.switchToNewsListener = switchToNewsListener;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            channelId = bundle.getString("channel_id");
            searchKey = bundle.getString("search_key");
            title = bundle.getString("title");
            searchEvent = (SearchEvent) bundle.getSerializable("search_event");
        }
    }

    @Override
    public void requestNewsList() {
        super.requestNewsList();
        if (presenter == null) {
            presenter = new UrlSearchFragmentPresenter(getContext(), this);
        }
        GetChannelAllContentsParams params = new GetChannelAllContentsParams();
        params.setChannelId(channelId);
        params.setKeyword(searchKey);
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        params.setColor(AppThemeInstance.getInstance().getThemeColorName());
        if (searchEvent != null) {
            params.setStartDate(searchEvent.getStartDate());
            params.setEndDate(searchEvent.getEndDate());
        }
        presenter.requestChannelAllContents(params);
    }

    @Override
    public void setPresenter(UrlSearchFragmentWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleChannelAllContentsResult(NewsContentResult result) {
        if (result == null) {
            return;
        }
        noMoreData(result.noMoreData());
        handleNewsList(result.getList());
        if (pageNum == 1 && (result.getList() == null || result.getList().isEmpty()) && switchToNewsListener != null) {
            switchToNewsListener.run();
        }
    }

    @Override
    public void handleError(boolean isRefresh, String url, int code, String msg) {
        handleNewsList(null);
    }
}
