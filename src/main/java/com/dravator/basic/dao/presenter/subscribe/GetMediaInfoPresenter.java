/*
 * Drives a media detail screen. Follow, unfollow, info by params and info by code each hand their
 * params to the inherited request, tagged with a logic class, while the channel list is fetched
 * through ChannelUtil's async callback. Results come back through handleReply, which matches the
 * tag against each logic class name and turns the response into a specific view call or into
 * handleError with the response's own code and message. handleSuccessReply only defers to the base
 * class, so the routing for these tags lives in handleReply.
 */
package com.dravator.basic.dao.presenter.subscribe;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.logic.subscribe.DelFollowMediaLogic;
import com.dravator.basic.dao.logic.subscribe.FollowMediaLogic;
import com.dravator.basic.dao.logic.subscribe.GetMediaInfoByCodeLogic;
import com.dravator.basic.dao.logic.subscribe.GetMediaInfoLogic;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.GetMediaInfoByCodeParams;
import com.dravator.basic.dao.model.params.subscribe.GetMediaInfoParams;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.subscribe.GetMediaInfoWarpper;

import app.helper.ChannelUtil;

import app.ui.common.ApiResponse;

public class GetMediaInfoPresenter extends BasePresenter<GetMediaInfoWarpper.View> implements GetMediaInfoWarpper.Presenter {

    public GetMediaInfoPresenter(Context context, GetMediaInfoWarpper.View view) {
        super(context, view);
    }

    @Override
    public void addSubscribe(FollowMediaParams followMediaParams) {
        request(followMediaParams, FollowMediaLogic.class);
    }

    @Override
    public void delSubscribe(FollowMediaParams followMediaParams) {
        request(followMediaParams, DelFollowMediaLogic.class);
    }

    @Override
    public void getMediaInfo(GetMediaInfoParams paramsl) {
        request(paramsl, GetMediaInfoLogic.class);
    }

    @Override
    public void getMediaInfoByCode(GetMediaInfoByCodeParams params) {
        request(params, GetMediaInfoByCodeLogic.class);
    }

    @Override
    public void handleError(boolean isReLogin, String logic, int code, String msg) {
        mView.handleError(isReLogin, logic, code, msg);
    }

    @Override
    public <T extends ApiResponse, P extends Parcelable> void handleReply(String uniqueSign, T response, P params) {
        if (TextUtils.equals(uniqueSign, GetMediaInfoLogic.class.getName())) {
            // Only BaseResponse instances are examined for the info lookup; any other response
            // type under this tag produces no view call.
            if (response instanceof BaseResponse) {
                BaseResponse baseResponse = (BaseResponse) response;
                if (baseResponse._success) {
                    // A successful transport is split again on status: 601 goes to
                    // handleOtherSiteMedia and 200 to handleMediaInfo. Any other value, say 500,
                    // goes to handleError with the transport code and message, just as a failed
                    // transport does.
                    if (baseResponse.status == 601) {
                        mView.handleOtherSiteMedia((MediaBean) baseResponse);
                    } else if (baseResponse.status == 200) {
                        mView.handleMediaInfo((MediaBean) baseResponse);
                    } else {
                        mView.handleError(false, uniqueSign, baseResponse._responseCode, baseResponse._response);
                    }
                } else {
                    mView.handleError(false, uniqueSign, baseResponse._responseCode, baseResponse._response);
                }
            }
        } else if (TextUtils.equals(uniqueSign, GetMediaInfoByCodeLogic.class.getName())) {
            // Lookup by code, follow and unfollow check only the transport success flag, with no
            // status check, before casting to the type each view method expects.
            if (response._success) {
                mView.handleMediaInfo((MediaBean) response);
            } else {
                mView.handleError(false, uniqueSign, response._responseCode, response._response);
            }

        } else if (TextUtils.equals(uniqueSign, FollowMediaLogic.class.getName())) {
            if (response._success) {
                mView.handleAddSubscribe((CommonResponse) response);
            } else {
                mView.handleError(false, uniqueSign, response._responseCode, response._response);
            }
        } else if (TextUtils.equals(uniqueSign, DelFollowMediaLogic.class.getName())) {
            if (response._success) {
                mView.handleDelSubscribe((CommonResponse) response);
            } else {
                mView.handleError(false, uniqueSign, response._responseCode, response._response);
            }
        }
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String uniqueSign, T response, P params) {
        super.handleSuccessReply(uniqueSign, response, params);
    }

    @Override
    public void requestChannelListByCode(ChannelListParams params) {
        ChannelUtil.loadChannelListAsync(context, params, new ChannelUtil.ChannelListCallback() {
            @Override
            public void onResult(ChannelListResult result) {
                // The result arrives through an asynchronous callback, so the view is null-checked
                // first; with a null view the result is dropped.
                if (mView != null) {
                    mView.handleChannelListByCode(result);
                }
            }
        });
    }
}
