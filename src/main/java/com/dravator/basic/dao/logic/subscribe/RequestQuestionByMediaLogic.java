package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.QueryQuestionByMediaParams;
import com.dravator.basic.dao.model.response.subscribe.QueryQuestionByCodeBean;

import app.api.SubscribeMediaApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * A page of the questions to a media account.
 */
public class RequestQuestionByMediaLogic extends BaseLogic {

    public RequestQuestionByMediaLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(QueryQuestionByCodeBean.class,
                RetrofitManager.getInstance().create(SubscribeMediaApi.class).queryQuestionByMediaCall(((QueryQuestionByMediaParams) params).getMap()));
    }
}
