/*
 * Shows a topic's article list, fed in one of three ways chosen in initData: a sub-topic bean
 * (requests by group), a TopicDetailJsonResponse passed in the arguments (shown directly), or
 * neither (requests topic-detail pages by id and JSON path). All requests go through one
 * TopicTimeListDetailPresenter. Its results arrive in the inner TopicTimeListViewCallback and are
 * forwarded to the handleTime methods, which take pageNum from the response and hand the items to
 * handleNewsList. Refresh and load-more repeat whichever request path applies, and the same
 * presenter is also given to the base class through getBaseNewsPresenter.
 */
package com.dravator.basic.news.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.adapter.TopicTimeAdapter;
import com.dravator.basic.core.base.BaseNewsListFragment;
import com.dravator.basic.dao.model.params.news.TopicChildrenArticleParams;
import com.dravator.basic.dao.model.params.topic.TopicArticleParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse;
import com.dravator.basic.dao.model.response.topic.TopicDetailResult;
import com.dravator.basic.dao.presenter.news.TopicTimeListDetailPresenter;
import com.dravator.basic.dao.wrapper.main.BaseNewsListFragmentWrapper;
import com.dravator.basic.dao.wrapper.news.TopicTimeListDetailWrapper;

/**
 * 滚动子话题列表
 */
@Route(path = "/news/TopicTimeChannelListFragment")
public class TopicTimeChannelListFragment extends BaseNewsListFragment {
    private TopicTimeListDetailPresenter presenter;
    private TopicDetailResult topicDetail;
    private String detailJsonPath;
    private String contentId;
    private NewsTopicBean topicBean;
    private String channelId;
    private String channelName;
    /**
     * When this is passed, initData replaces topicDetail with the detail inside it, overriding any
     * "topicDetail" argument.
     */
    private TopicDetailJsonResponse topicDetailJsonResponse;

    @Override
    public void initBundle(Bundle bundle) {
        if (bundle != null) {
            topicDetail = bundle.getParcelable("topicDetail");
            topicDetailJsonResponse = bundle.getParcelable("topicDetailJsonResponse");
            topicBean = bundle.getParcelable("topicBean");
            channelId = bundle.getString("channelId");
            channelName = bundle.getString("channelName");
        }
        super.initBundle(bundle);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (topicDetailJsonResponse != null) {
            topicDetail = topicDetailJsonResponse.getTopicDetail();
        }
        if (topicDetail != null) {
            contentId = topicDetail.getId();
            detailJsonPath = topicDetail.getDetailJsonPath();
            // A version of 0 is replaced with the current time in milliseconds, so later detail
            // requests send a non-zero version.
            if (topicDetail.getVersion() == 0) {
                topicDetail.setVersion(System.currentTimeMillis());
            }
        }
        // The presenter may already exist if getBaseNewsPresenter ran first; this check keeps a
        // single shared instance.
        if (presenter == null) {
            presenter = new TopicTimeListDetailPresenter(getContext(), new TopicTimeListViewCallback());
        }

        // topicBean takes priority over the passed JSON response, and only the last branch
        // requests topic detail. The JSON branch shows the preloaded items without any request.
        if (topicBean != null) {
            getTopicList();
        } else if (topicDetailJsonResponse != null) {
            handleNewsList(topicDetailJsonResponse.getContentList());
        } else {
            noMoreData(false);
            getTopicDetail(false);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        if (topicBean != null) {
            getTopicList();
        } else {
            // Passes the base isRefresh flag as it stands after the super call.
            getTopicDetail(isRefresh);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        if (topicBean != null) {
            getTopicList();
        } else {
            getTopicDetail(isRefresh);
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Load-more then runs only on an explicit pull, never automatically at the list end.
        refreshLayout.setEnableAutoLoadMore(false);
    }

    @Override
    public boolean isEventBus() {
        return true;
    }

    public void handleTimeTopicChannelList(NewsContentResult newsContentResult) {
        // pageNum is overwritten with the page number in the response, and the next request sends
        // it.
        pageNum = newsContentResult.getPageNum();
        handleNewsList(newsContentResult.getList());
    }

    public void handleTimeTopicDetail(NewsDetailResult newsDetailResult) {
        // Only stores the detail; the list is unchanged, and the next detail request sends this
        // detail's version.
        topicDetail = newsDetailResult.getTopicDetailResult();
    }

    public void handleTimeTopicDetailJson(TopicDetailJsonResponse response) {
        pageNum = response.getPageNum();
        // Only page 1 replaces topicDetail, so later pages keep sending the version received with
        // the first page.
        if (pageNum == 1) {
            topicDetail = response.getTopicDetail();
        }
        handleNewsList(response.getContentList());
    }

    public void handleTimeTopicList(NewsContentResult newsContentResult) {
        pageNum = newsContentResult.getPageNum();
        handleNewsList(newsContentResult.getList());
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        // Each call creates a new TopicTimeAdapter, stores it in the base adapter field and tags
        // it with the channel from the arguments, whose values may be null.
        NewsListAdapter newsListAdapter = new TopicTimeAdapter(getContext());
        adapter = newsListAdapter;
        newsListAdapter.setChannel(new ChannelBean(channelId, channelName));
        return adapter;
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // Returning null means this list gets no divider decoration.
        return null;
    }

    private void getTopicDetail(boolean isRefresh) {
        if (presenter == null) {
            presenter = new TopicTimeListDetailPresenter(getContext(), new TopicTimeListViewCallback());
        }

        TopicArticleParams params = new TopicArticleParams();
        params.setDetailJsonPath(detailJsonPath);
        params.setTopicId(contentId);
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        // Without a detail yet, the current time is used as the version; otherwise the detail's
        // version is reused.
        if (topicDetail == null) {
            params.setVersion(System.currentTimeMillis());
        } else {
            params.setVersion(topicDetail.getVersion());
        }
        presenter.requestTopicDetail(isRefresh, params);
    }

    private void getTopicList() {
        // topicBean must be non-null; every caller checks this before calling.
        TopicChildrenArticleParams params = new TopicChildrenArticleParams();
        params.setGroupId(topicBean.getId());

        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        params.setGroupJsonPath(topicBean.getGroupJsonUrl());
        params.setVersion(topicBean.getVersion());
        if (presenter == null) {
            presenter = new TopicTimeListDetailPresenter(context, new TopicTimeListViewCallback());
        }
        presenter.requestTopicChannel(params);
    }

    /**
     * Extends the base PresenterView and adds the four topic callbacks, each forwarding to the
     * matching handleTime method of the enclosing fragment.
     */
    public class TopicTimeListViewCallback extends PresenterView implements TopicTimeListDetailWrapper.View {

        @Override
        public void handleTopicDetail(NewsDetailResult newsDetailResult) {
            handleTimeTopicDetail(newsDetailResult);
        }

        @Override
        public void handleTopicDetailJson(TopicDetailJsonResponse response) {
            handleTimeTopicDetailJson(response);
        }

        @Override
        public void handleTopicList(NewsContentResult newsContentResult) {
            handleTimeTopicList(newsContentResult);
        }

        @Override
        public void handleTopicChannelList(NewsContentResult newsContentResult) {
            handleTimeTopicChannelList(newsContentResult);
        }

    }

    @Override
    public BaseNewsListFragmentWrapper.Presenter getBaseNewsPresenter() {
        // Uses the same lazy creation as the other paths, so the base class and this fragment
        // share one presenter.
        if (presenter == null) {
            presenter = new TopicTimeListDetailPresenter(getContext(), new TopicTimeListViewCallback());
        }
        return presenter;
    }
}
