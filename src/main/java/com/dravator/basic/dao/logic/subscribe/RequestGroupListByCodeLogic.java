package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.GetGroupListByCodeParams;
import com.dravator.basic.dao.model.response.subscribe.MediaGroupListResult;

import app.api.SubscribeMediaApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * The media groups of a channel code.
 */
public class RequestGroupListByCodeLogic extends BaseLogic {

    public RequestGroupListByCodeLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(MediaGroupListResult.class,
                RetrofitManager.getInstance().create(SubscribeMediaApi.class).getGroupListByCode(((GetGroupListByCodeParams) params).getMap()));
    }
}
