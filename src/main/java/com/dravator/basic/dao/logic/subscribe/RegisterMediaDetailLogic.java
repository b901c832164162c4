package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.RegisterMediaDetailParams;
import com.dravator.basic.dao.model.response.subscribe.MediaDetailBean;

import app.api.ResponseExecutor;
import app.api.SubscribeMediaApi;
import app.ui.common.ApiResponse;

/**
 * The certified details of one of the user's media accounts.
 */
public class RegisterMediaDetailLogic extends BaseLogic {

    public RegisterMediaDetailLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(MediaDetailBean.class,
                RetrofitManager.getInstance().create(SubscribeMediaApi.class).getRegisterMediaDetail(((RegisterMediaDetailParams) params).getMap()));
    }
}
