package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.MediaMessageDetailParams;
import com.dravator.basic.dao.model.response.subscribe.QueryQuestionDetailResponse;

import app.api.SubscribeMediaApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * One private letter with its replies.
 */
public class RequestMessageDetailLogic extends BaseLogic {

    public RequestMessageDetailLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(QueryQuestionDetailResponse.class,
                RetrofitManager.getInstance().create(SubscribeMediaApi.class).getMessageDetail(((MediaMessageDetailParams) params).getMap()));
    }
}
