package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.AuthInfoParams;
import com.dravator.basic.dao.model.response.subscribe.AuthInfoResponse;

import app.api.ResponseExecutor;
import app.api.SubscribeMediaApi;
import app.ui.common.ApiResponse;

/**
 * A page of the user's certification audit messages.
 */
public class AuthInfoListLogic extends BaseLogic {

    public AuthInfoListLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(AuthInfoResponse.class,
                RetrofitManager.getInstance().create(SubscribeMediaApi.class).getMediaAuditList(((AuthInfoParams) params).getMap()));
    }
}
