/*
 * Presenter for a survey detail screen. It requests the survey detail and a timestamp through the
 * inherited request path, and the timestamp call takes no params. Replies arrive in handleReply,
 * which turns each into a success callback or handleError based on the logic class name, the
 * _success flag and the server status.
 */
package com.dravator.basic.dao.presenter.news;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.logic.news.RequestSurveyDetailLogic;
import com.dravator.basic.dao.logic.news.RequestSurveyTimeStampLogic;
import com.dravator.basic.dao.model.params.news.SurveyDetailParams;
import com.dravator.basic.dao.model.response.news.SurveyDetailResult;
import com.dravator.basic.dao.model.response.news.TimeStampResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.SurveyDetailWrapper;

import app.ui.common.ApiResponse;

public class SurveyDetailPresenter extends BasePresenter<SurveyDetailWrapper.View> implements SurveyDetailWrapper.Presenter {

    public SurveyDetailPresenter(Context context, SurveyDetailWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestSurveyDetailResult(SurveyDetailParams params) {
        request(params, RequestSurveyDetailLogic.class);
    }

    @Override
    public void requestSurveyTimeStamp() {
        request(RequestSurveyTimeStampLogic.class);
    }

    @Override
    public void handleError(boolean netError, String logic, int code, String msg) {
        mView.handleError(netError, logic, code, msg);
    }

    @Override
    public <T extends ApiResponse, P extends Parcelable>  void handleReply(String logic, T baseResponse, P param) {
        // Replies that are not BaseResponse instances are dropped without any view callback.
        if (!(baseResponse instanceof BaseResponse)) {
            return;
        }
        BaseResponse response = (BaseResponse) baseResponse;
        if (RequestSurveyDetailLogic.class.getName().equals(logic)) {
            // When _success is false, the failure is reported with netError false and the
            // response's _responseCode and _response. When it is true, any status other than 200
            // is reported with netError true and the server's status and msg. For example,
            // _success true with status 404 gives handleError(true, logic, 404, msg).
            if (response._success) {
                switch (response.status) {
                    case 200:
                        mView.handleSurveyDetailResult((SurveyDetailResult) response);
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
        } else if (RequestSurveyTimeStampLogic.class.getName().equals(logic)) {
            // The timestamp branch has no separate 500 or 404 case; every non-200 status goes
            // straight to handleError.
            if (response._success) {
                switch (response.status) {
                    case 200:
                        mView.handleSurveyTimeStamp((TimeStampResult) response);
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
