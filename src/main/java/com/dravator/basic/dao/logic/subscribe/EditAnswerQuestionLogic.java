package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.EditAnswerQuestionParams;

import app.api.SubscribeMediaApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * Changes an answer to a question.
 */
public class EditAnswerQuestionLogic extends BaseLogic {

    public EditAnswerQuestionLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(CommonResponse.class,
                RetrofitManager.getInstance().create(SubscribeMediaApi.class).editAnswerQuestion(((EditAnswerQuestionParams) params).getMap()));
    }
}
