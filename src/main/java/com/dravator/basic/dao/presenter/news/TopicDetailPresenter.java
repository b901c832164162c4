package com.dravator.basic.dao.presenter.news;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.logic.news.AddCollectLogic;
import com.dravator.basic.dao.logic.news.CancelCollectLogic;
import com.dravator.basic.dao.logic.news.RequestNewsDetailLogic;
import com.dravator.basic.dao.logic.topic.RequestTopicDetailJsonLogic;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.params.topic.TopicArticleParams;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.TopicDetailWrapper;

/**
 * A topic page: its detail (from its JSON file when it has one) and collecting it.
 */
public class TopicDetailPresenter extends BasePresenter<TopicDetailWrapper.View> implements TopicDetailWrapper.Presenter {

    public TopicDetailPresenter(Context context, TopicDetailWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestTopicDetail(TopicArticleParams params) {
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
    public void addCollect(AddCollectParams params) {
        request(params, AddCollectLogic.class);
    }

    @Override
    public void cancelCollect(CancelCollectParams params) {
        request(params, CancelCollectLogic.class);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String logic, T reply, P params) {
        if (RequestTopicDetailJsonLogic.class.getName().equals(logic)) {
            mView.handleTopicDetailJson((TopicDetailJsonResponse) reply);
        } else if (RequestNewsDetailLogic.class.getName().equals(logic)) {
            mView.handleTopicDetail((NewsDetailResult) reply);
        } else if (AddCollectLogic.class.getName().equals(logic)) {
            mView.handleAddCollect((NewsCollectBean) reply);
        } else if (CancelCollectLogic.class.getName().equals(logic)) {
            mView.handleCancelCollect((NewsCollectBean) reply);
        }
    }
}
