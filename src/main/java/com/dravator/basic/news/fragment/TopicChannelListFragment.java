/*
 * Lists the articles of one sub-topic, identified by the NewsTopicBean read from the "topicBean"
 * argument. Each requestNewsList from the base list also asks TopicChannelListPresenter for a
 * page, using the base pageNum and pageSize together with the group JSON path and version. Results
 * arrive either as a NewsContentResult or as a TopicDetailJsonResponse. Both set the no-more-data
 * state, pass the items to handleNewsList and then set the empty layout. A group type of 2
 * switches the layout manager, adapter and divider to a two-column short-video grid.
 */
package com.dravator.basic.news.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.core.adapter.ShortVideoFragmentAdapter;
import com.dravator.basic.core.base.BaseNewsListFragment;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.params.news.TopicChildrenArticleParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.AudioBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse;
import com.dravator.basic.dao.presenter.news.TopicChannelListPresenter;
import com.dravator.basic.dao.wrapper.news.TopicChannelListWrapper;

import java.util.List;

import app.helper.AppFeatureSwitch;

/**
 * 滚动子话题列表
 */
@Route(path = "/news/topicChannelListFragment")
public class TopicChannelListFragment extends BaseNewsListFragment implements TopicChannelListWrapper.View {
    private TopicChannelListPresenter presenter;
    /**
     * May be null, in which case getTopicList sends nothing. onItemClick and the three list
     * overrides read it directly, so they require it to be set.
     */
    private NewsTopicBean topicBean;

    @Override
    public void initBundle(Bundle bundle) {
        // Read before super.initBundle, so the field is already set if the base class uses it
        // during that call.
        if (bundle != null) {
            topicBean = bundle.getParcelable("topicBean");
        }
        super.initBundle(bundle);
    }

    @Override
    public void requestNewsList() {
        super.requestNewsList();
        getTopicList();
    }

    private void getTopicList() {
        if (topicBean == null) {
            return;
        }
        TopicChildrenArticleParams params = new TopicChildrenArticleParams();
        params.setGroupId(topicBean.getId());

        // Paging values come from the base list, so refresh and load-more both pass through here.
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        params.setGroupJsonPath(topicBean.getGroupJsonUrl());
        params.setVersion(topicBean.getVersion());
        // Created lazily; setPresenter casts whatever it receives to TopicChannelListPresenter.
        if (presenter == null) {
            presenter = new TopicChannelListPresenter(context, this);
        }
        presenter.requestTopicChannel(params);
    }


    @Override
    public void setPresenter(@NonNull TopicChannelListWrapper.Presenter presenter) {
        this.presenter = (TopicChannelListPresenter) presenter;
    }

    @Override
    public void handleError(boolean empty, String name, int code, String msg) {
        // Both refresh and load-more are finished whichever one was running. The error state is
        // shown only when the list is empty, so items already loaded stay visible after a failed
        // page.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (adapter.getItemCount() <= 0) {
            viewBinding.emptyView.setErrorType(1);
        }
    }

    @Override
    public void handleTopicChannelList(NewsContentResult newsListResult) {
        // The no-more-data state is set before the items are handed to the list.
        noMoreData(newsListResult.noMoreData());
        updateRecyclerView(newsListResult.getList());
    }

    @Override
    public void handleTopicDetailJson(TopicDetailJsonResponse response) {
        noMoreData(response.noMoreData());
        updateRecyclerView(response.getContentList());
    }

    private void updateRecyclerView(List<NewsItemBean> list) {
        handleNewsList(list);
        // On a refresh, a null or empty list gives state 9; a non-empty list, or an empty
        // load-more page, gives state 4.
        if (isRefresh && (list == null || list.isEmpty())) {
            viewBinding.emptyView.setErrorType(9);
        } else {
            viewBinding.emptyView.setErrorType(4);
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        Object object = adapter.getItem(position);
        if (object instanceof NewsItemBean) {
            NewsItemBean newsItemBean = (NewsItemBean) object;
            AudioBean audioBean = new AudioBean();
            // Marks the audio source as type 3 and tags the item with the sub-topic id before
            // opening it.
            audioBean.setFromType(3);
            newsItemBean.setTopicChildID(topicBean.getId());
            NavigationUtils.openNewsFromViewWithChannel(view, context, newsItemBean, audioBean, null, null);
        }
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // The same group-type-2 check appears in the layout manager (two columns) and the adapter
        // override, so the grid parts stay consistent.
        if (topicBean.getTopicGroupType() == 2) {
            return AppFeatureSwitch.getListItemDecoration();
        }
        return super.getDividerItemDecoration();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        if (topicBean.getTopicGroupType() == 2) {
            return new GridLayoutManager(context, 2);
        }
        return super.getLayoutManager();
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        if (topicBean.getTopicGroupType() == 2) {
            return new ShortVideoFragmentAdapter(context);
        }
        return super.getRecyclerAdapter();
    }

    @Override
    public void handleAddFollowSubscribe(CommonResponse baseResponse, FollowMediaParams params) {
        // Follow and unfollow responses are treated the same way; the response and params are not
        // read here.
        handleFollowSubscribe();
    }

    @Override
    public void handleCancelFollowSubscribe(CommonResponse baseResponse, FollowMediaParams params) {
        handleFollowSubscribe();
    }
}
