/*
 * Presenter for audio list screens. Each request method passes its params and a logic class to the
 * base request call. handleReply then routes each reply back to the view by comparing logicName
 * with those same logic class names. Four list logics (plain audio list, topic list, audios by
 * attention, latest subscribed audio) all end in handleAudioListResult, so the view gets one
 * callback whichever list was asked for. News and media praise share the view's praise callbacks,
 * keyed by the news id or by the media content id. Failures go to the view's handleError, and a
 * logic name that matches no branch gets no callback at all.
 */
package com.dravator.basic.dao.presenter.news;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dravator.basic.dao.logic.news.GetAudioListLogic;
import com.dravator.basic.dao.logic.news.GetTopicAudioListLogic;
import com.dravator.basic.dao.logic.news.NewsAddPraiseLogic;
import com.dravator.basic.dao.logic.news.NewsCancelPraiseLogic;
import com.dravator.basic.dao.logic.news.RequestNewsDetailLogic;
import com.dravator.basic.dao.logic.subscribe.GetAudiosByAttentionLogic;
import com.dravator.basic.dao.logic.subscribe.GetSubscribeAudioAroundLogic;
import com.dravator.basic.dao.logic.subscribe.MediaAddPraiseLogic;
import com.dravator.basic.dao.logic.subscribe.MediaDelPraiseLogic;
import com.dravator.basic.dao.logic.subscribe.RequestMediaContentDetailLogic;
import com.dravator.basic.dao.model.params.news.GetAudioListParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.GetAudiosByAttentionParams;
import com.dravator.basic.dao.model.params.subscribe.GetSubscribeAudioAroundParams;
import com.dravator.basic.dao.model.params.subscribe.GetTopicAudioAroundParams;
import com.dravator.basic.dao.model.params.subscribe.MediaContentDetailParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.AudioListWrapper;

import app.ui.common.ApiResponse;

public class AudioListPresenter extends BasePresenter<AudioListWrapper.View> implements AudioListWrapper.Presenter {

    public AudioListPresenter(Context context, AudioListWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestAudioList(GetAudioListParams params) {
        // The reply comes back in the GetAudioListLogic branch of handleReply, which is the only
        // branch that passes showToast true on failure.
        request(params, GetAudioListLogic.class);
    }

    @Override
    public void requestNewsDetailResult(NewsDetailParams params) {
        // On failure, the matching reply branch puts the params' skip type in the errorType slot,
        // where other branches put the response code.
        request(params, RequestNewsDetailLogic.class);
    }

    @Override
    public void addPraise(NewsAddPraiseParams params) {
        // Add and cancel share NewsAddPraiseParams; the reply branches read its id to tell the
        // view which item changed.
        request(params, NewsAddPraiseLogic.class);
    }

    @Override
    public void cancelPraise(NewsAddPraiseParams params) {
        request(params, NewsCancelPraiseLogic.class);
    }

    @Override
    public <T extends ApiResponse, P extends Parcelable> void handleReply(String logicName, T response, P params) {
        if (GetAudioListLogic.class.getName().equals(logicName)) {
            if (response._success) {
                mView.handleAudioListResult((NewsContentResult) response);
            } else {
                mView.handleError(true, logicName, response._responseCode, response._response);
            }
        } else if (RequestNewsDetailLogic.class.getName().equals(logicName)) {
            // The cast comes before the success check because the failure message is read from the
            // nested article detail result, not from the top-level _response.
            NewsDetailResult newsDetailResult = (NewsDetailResult) response;
            if (newsDetailResult._success) {
                mView.handleNewsDetailResult(newsDetailResult, (NewsDetailParams) params);
            } else {
                // errorType carries the skip type from the params, not response._responseCode.
                mView.handleError(false, logicName, ((NewsDetailParams) params).getSkipType(), newsDetailResult.getArticleDetailResult()._response);
            }
        } else if (NewsAddPraiseLogic.class.getName().equals(logicName)) {
            NewsAddPraiseParams newsAddPraiseParams = (NewsAddPraiseParams) params;
            if (response._success) {
                // News praise is keyed by getId; media praise below is keyed by getContentId. Both
                // reach the same view callbacks.
                mView.handleAddPraise((NewsPraiseBean) response, newsAddPraiseParams.getId());
            } else {
                mView.handleError(false, logicName, response._responseCode, response._response);
            }
        } else if (NewsCancelPraiseLogic.class.getName().equals(logicName)) {
            NewsAddPraiseParams newsAddPraiseParams = (NewsAddPraiseParams) params;
            if (response._success) {
                mView.handleCancelPraise((NewsPraiseBean) response, newsAddPraiseParams.getId());
            } else {
                mView.handleError(false, logicName, response._responseCode, response._response);
            }
        } else if (TextUtils.equals(MediaAddPraiseLogic.class.getName(), logicName)) {
            AddPraiseParams addPraiseParams = (AddPraiseParams) params;
            if (response._success) {
                // A media praise reply is also cast to NewsPraiseBean, so the view handles both
                // praise kinds with one type.
                mView.handleAddPraise((NewsPraiseBean) response, addPraiseParams.getContentId());
            } else {
                mView.handleError(false, logicName, response._responseCode, response._response);
            }
        } else if (TextUtils.equals(MediaDelPraiseLogic.class.getName(), logicName)) {
            AddPraiseParams addPraiseParams = (AddPraiseParams) params;
            if (response._success) {
                mView.handleCancelPraise((NewsPraiseBean) response, addPraiseParams.getContentId());
            } else {
                mView.handleError(false, logicName, response._responseCode, response._response);
            }
        }else if (TextUtils.equals(RequestMediaContentDetailLogic.class.getName(), logicName)) {
            MediaContentDetailParams contentDetailParams = (MediaContentDetailParams) params;
            if (response._success) {
                // The whole params object goes to the view, not just an id, and a failure reports
                // the params' skip type as with news detail.
                mView.handleMediaDetail((MediaBean)response, contentDetailParams);
            } else {
                mView.handleError(false, logicName, contentDetailParams.getSkipType(), response._response);
            }
        }else if (TextUtils.equals(GetTopicAudioListLogic.class.getName(),logicName)) {
            if (response._success) {
                // Topic, attention and latest lists reuse the same result callback as the plain
                // list, but their failures pass showToast false.
                mView.handleAudioListResult((NewsContentResult)response);
            } else {
                mView.handleError(false, logicName, response._responseCode, response._response);
            }
        }else if (TextUtils.equals(GetAudiosByAttentionLogic.class.getName(),logicName)){
            if (response._success) {
                mView.handleAudioListResult((NewsContentResult)response);
            } else {
                mView.handleError(false, logicName, response._responseCode, response._response);
            }
        }else if (TextUtils.equals(GetSubscribeAudioAroundLogic.class.getName(),logicName)){
            if (response._success) {
                mView.handleAudioListResult((NewsContentResult)response);
            } else {
                mView.handleError(false, logicName, response._responseCode, response._response);
            }
        }
    }

    @Override
    public void handleError(boolean showToast, String logicName, int errorType, String msg) {
        // Errors raised outside handleReply are passed to the view unchanged.
        mView.handleError(showToast, logicName, errorType, msg);
    }


    @Override
    public void requestAddMediaPraise(AddPraiseParams addPraiseParams) {
        // Media praise runs its own logic classes, but its replies land in the same
        // handleAddPraise and handleCancelPraise as news praise.
        request(addPraiseParams, MediaAddPraiseLogic.class);
    }

    @Override
    public void requestCancelMediaPraise(AddPraiseParams addPraiseParams) {
        request(addPraiseParams, MediaDelPraiseLogic.class);
    }

    @Override
    public void requestMediaDetail(MediaContentDetailParams contentDetailParams) {
        // The reply hands the view both the MediaBean and these params.
        request(contentDetailParams, RequestMediaContentDetailLogic.class);
    }

    @Override
    public void requestTopicAudioList(GetTopicAudioAroundParams params) {
        // The reply is handled like a plain audio list, apart from having no toast on failure.
        request(params, GetTopicAudioListLogic.class);
    }

    @Override
    public void getAudiosByAttention(GetAudiosByAttentionParams params) {
        request(params, GetAudiosByAttentionLogic.class);
    }

    @Override
    public void getAudiosByLatest(GetSubscribeAudioAroundParams params) {
        // Runs GetSubscribeAudioAroundLogic; its reply goes to handleAudioListResult like every
        // other list here.
        request(params, GetSubscribeAudioAroundLogic.class);
    }
}
