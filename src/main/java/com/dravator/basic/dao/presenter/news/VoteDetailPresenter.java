/*
 * Presenter for a vote detail screen, built the same way as the survey presenter. The vote detail
 * and a timestamp with no params are requested through the inherited request path. handleReply
 * then turns each reply into either a success callback or handleError.
 */
package com.dravator.basic.dao.presenter.news;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.logic.news.RequestVoteDetailLogic;
import com.dravator.basic.dao.logic.news.RequestVoteTimeStampLogic;
import com.dravator.basic.dao.model.params.news.VoteDetailParams;
import com.dravator.basic.dao.model.response.news.TimeStampResult;
import com.dravator.basic.dao.model.response.news.VoteDetailResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.VoteDetailWrapper;

import app.ui.common.ApiResponse;

public class VoteDetailPresenter extends BasePresenter<VoteDetailWrapper.View> implements VoteDetailWrapper.Presenter {

    public VoteDetailPresenter(Context context, VoteDetailWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestVoteDetailResult(VoteDetailParams params) {
        request(params, RequestVoteDetailLogic.class);
    }

    @Override
    public void requestVoteTimeStamp() {
        // No params are passed; the timestamp request is identified only by its logic class.
        request(RequestVoteTimeStampLogic.class);
    }

    @Override
    public void handleError(boolean netError, String logic, int code, String msg) {
        mView.handleError(netError, logic, code, msg);
    }

    @Override
    public <T extends ApiResponse, P extends Parcelable> void handleReply(String logic, T baseResponse, P param) {
        // Any reply that is not a BaseResponse is ignored, and the view is not called.
        if (!(baseResponse instanceof BaseResponse)) {
            return;
        }
        BaseResponse response = (BaseResponse) baseResponse;
        if (RequestVoteDetailLogic.class.getName().equals(logic)) {
            // When _success is false, handleError gets netError false with _responseCode and
            // _response. Otherwise the status decides: 200 delivers the VoteDetailResult, and
            // every other status, including the listed 500 and 404, gives handleError with
            // netError true, status and msg. A status of 500, for example, yields
            // handleError(true, logic, 500, msg).
            if (response._success) {
                switch (response.status) {
                    case 200:
                        mView.handleVoteDetailResult((VoteDetailResult) response);
                        break;
                    case 500:
                    case 404:
                        mView.handleError(true, logic, response.status, response.msg);
                        break;
                    default:
                        mView.handleError(true, logic, response.status, response.msg);
                        break;
                }
            } else {
                mView.handleError(false, logic, response._responseCode, response._response);
            }
        } else if (RequestVoteTimeStampLogic.class.getName().equals(logic)) {
            // The timestamp reply follows the same rules, and only status 200 reaches
            // handleVoteTimeStamp.
            if (response._success) {
                switch (response.status) {
                    case 200:
                        mView.handleVoteTimeStamp((TimeStampResult) response);
                        break;
                    default:
                        mView.handleError(true, logic, response.status, response.msg);
                        break;
                }
            } else {
                mView.handleError(false, logic, response._responseCode, response._response);
            }
        }
    }
}
