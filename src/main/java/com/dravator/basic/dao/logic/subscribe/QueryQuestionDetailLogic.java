package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.QueryQuestionDetailParams;
import com.dravator.basic.dao.model.response.subscribe.QueryQuestionDetailResponse;

import app.api.SubscribeMediaApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * One question with its answers.
 */
public class QueryQuestionDetailLogic extends BaseLogic {

    public QueryQuestionDetailLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(QueryQuestionDetailResponse.class,
                RetrofitManager.getInstance().create(SubscribeMediaApi.class).getQuestionDetail(((QueryQuestionDetailParams) params).getMap()));
    }
}
