package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.EditAnswerMessageParams;

import app.api.SubscribeMediaApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * Changes a reply to a private letter.
 */
public class EditAnswerMessageLogic extends BaseLogic {

    public EditAnswerMessageLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(CommonResponse.class,
                RetrofitManager.getInstance().create(SubscribeMediaApi.class).editAnswerMessage(((EditAnswerMessageParams) params).getMap()));
    }
}
