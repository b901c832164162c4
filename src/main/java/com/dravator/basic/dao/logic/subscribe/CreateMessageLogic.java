package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.CreateMessageParams;

import app.api.SubscribeMediaApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * Sends a private letter to a media account.
 */
public class CreateMessageLogic extends BaseLogic {

    public CreateMessageLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(CommonResponse.class,
                RetrofitManager.getInstance().create(SubscribeMediaApi.class).createMessage(((CreateMessageParams) params).getMap()));
    }
}
