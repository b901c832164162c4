package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.MediaCheckRegisterParams;
import com.dravator.basic.dao.model.response.subscribe.CheckRegisterResponse;

import app.api.ResponseExecutor;
import app.api.SubscribeMediaApi;
import app.ui.common.ApiResponse;

/**
 * Whether the phone of a media certification may apply (it is not taken or under review).
 */
public class MediaCheckRegisterLogic extends BaseLogic {

    public MediaCheckRegisterLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(CheckRegisterResponse.class,
                RetrofitManager.getInstance().create(SubscribeMediaApi.class).checkMediaRegister(((MediaCheckRegisterParams) params).getMap()));
    }
}
