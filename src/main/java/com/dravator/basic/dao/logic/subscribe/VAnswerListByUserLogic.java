package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.AnswerParams;
import com.dravator.basic.dao.model.response.subscribe.AnswerResponse;

import app.api.SubscribeMediaApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * A page of the answers to the user's questions.
 */
public class VAnswerListByUserLogic extends BaseLogic {

    public VAnswerListByUserLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(AnswerResponse.class,
                RetrofitManager.getInstance().create(SubscribeMediaApi.class).getAnswerListByUser(((AnswerParams) params).getMap()));
    }
}
