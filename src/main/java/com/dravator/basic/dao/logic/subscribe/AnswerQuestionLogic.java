package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.AnswerQuestionParams;
import com.dravator.basic.dao.model.response.subscribe.InputQuestionResponse;

import app.api.SubscribeMediaApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * A media account's answer to a question.
 */
public class AnswerQuestionLogic extends BaseLogic {

    public AnswerQuestionLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(InputQuestionResponse.class,
                RetrofitManager.getInstance().create(SubscribeMediaApi.class).answerQuestion(((AnswerQuestionParams) params).getMap()));
    }
}
