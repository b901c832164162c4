package com.dravator.basic.dao.presenter.news;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.logic.news.NewsLiveProgramLogic;
import com.dravator.basic.dao.logic.news.RequestNewsDetailLogic;
import com.dravator.basic.dao.logic.subscribe.DelFollowMediaLogic;
import com.dravator.basic.dao.logic.subscribe.FollowMediaLogic;
import com.dravator.basic.dao.logic.topic.RequestTopicDetailJsonLogic;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.params.news.NewsLiveProgramParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.topic.TopicArticleParams;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse;
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.TopicChannelDetailWrapper;

/**
 * A topic page with channel tabs: the topic's detail, the programs now on air of its radio/TV items and following its media accounts.
 */
public class TopicChannelDetailPresenter extends BasePresenter<TopicChannelDetailWrapper.View> implements TopicChannelDetailWrapper.Presenter {

    public TopicChannelDetailPresenter(Context context, TopicChannelDetailWrapper.View view) {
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
    public void requestLiveProgram(NewsLiveProgramParams params) {
        request(params, NewsLiveProgramLogic.class);
    }

    @Override
    public void addFollowSubscribe(FollowMediaParams params) {
        request(params, FollowMediaLogic.class);
    }

    @Override
    public void cancelFollowSubscribe(FollowMediaParams params) {
        request(params, DelFollowMediaLogic.class);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String logic, T reply, P params) {
        if (RequestTopicDetailJsonLogic.class.getName().equals(logic)) {
            mView.handleTopicDetailJson((TopicDetailJsonResponse) reply);
        } else if (RequestNewsDetailLogic.class.getName().equals(logic)) {
            mView.handleTopicDetail((NewsDetailResult) reply);
        } else if (NewsLiveProgramLogic.class.getName().equals(logic)) {
            mView.handleNewsLiveProgramList((NewsLiveProgramResponse) reply);
        } else if (FollowMediaLogic.class.getName().equals(logic)) {
            mView.handleAddFollowSubscribe((CommonResponse) reply, (FollowMediaParams) params);
        } else if (DelFollowMediaLogic.class.getName().equals(logic)) {
            mView.handleCancelFollowSubscribe((CommonResponse) reply, (FollowMediaParams) params);
        }
    }
}
