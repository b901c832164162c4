package com.dravator.basic.dao.presenter.news;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.logic.news.RequestNewsDetailLogic;
import com.dravator.basic.dao.logic.topic.RequestTopicChannelLogic;
import com.dravator.basic.dao.logic.topic.RequestTopicDetailJsonLogic;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.params.news.TopicChildrenArticleParams;
import com.dravator.basic.dao.model.params.topic.TopicArticleParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse;
import com.dravator.basic.dao.presenter.main.BaseNewsListFragmentPresenter;
import com.dravator.basic.dao.wrapper.news.TopicTimeListDetailWrapper;

/**
 * A timeline topic: its detail and the items of each of its groups, with the news list's own
 * requests (collect, praise, follow) of BaseNewsListFragmentPresenter.
 */
public class TopicTimeListDetailPresenter extends BaseNewsListFragmentPresenter<TopicTimeListDetailWrapper.View> implements TopicTimeListDetailWrapper.Presenter {

    public TopicTimeListDetailPresenter(Context context, TopicTimeListDetailWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestTopicDetail(boolean refresh, TopicArticleParams params) {
        if (!TextUtils.isEmpty(params.getDetailJsonPath())) {
            request(params, RequestTopicDetailJsonLogic.class);
        } else {
            NewsDetailParams detailParams = new NewsDetailParams();
            detailParams.setId(params.getTopicId());
            detailParams.setContentType(6);
            request(detailParams, RequestNewsDetailLogic.class);
        }
    }

    @Override
    public void requestTopicChannel(TopicChildrenArticleParams params) {
        request(params, RequestTopicChannelLogic.class);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String logic, T reply, P params) {
        if (RequestTopicDetailJsonLogic.class.getName().equals(logic)) {
            mView.handleTopicDetailJson((TopicDetailJsonResponse) reply);
        } else if (RequestNewsDetailLogic.class.getName().equals(logic)) {
            mView.handleTopicDetail((NewsDetailResult) reply);
        } else if (RequestTopicChannelLogic.class.getName().equals(logic)) {
            mView.handleTopicChannelList((NewsContentResult) reply);
        } else {
            super.handleSuccessReply(logic, reply, params);
        }
    }
}
