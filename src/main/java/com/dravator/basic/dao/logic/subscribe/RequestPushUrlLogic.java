package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.RequestPushUrlParams;
import com.dravator.basic.dao.model.response.subscribe.GetPushUrlResult;

import app.api.SubscribeMediaApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * The stream address of a media account's live content.
 */
public class RequestPushUrlLogic extends BaseLogic {

    public RequestPushUrlLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(GetPushUrlResult.class,
                RetrofitManager.getInstance().create(SubscribeMediaApi.class).getPushUrl(((RequestPushUrlParams) params).getMap()));
    }
}
