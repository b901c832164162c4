package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.GetGroupListByCodeParams;
import com.dravator.basic.dao.model.response.subscribe.MediaGroupListResult;

import app.api.ResponseExecutor;
import app.api.SubscribeMediaApi;
import app.ui.common.ApiResponse;

/**
 * All media groups of the site (no channel code).
 */
public class RequestMediaGroupListLogic extends BaseLogic {

    public RequestMediaGroupListLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(MediaGroupListResult.class,
                RetrofitManager.getInstance().create(SubscribeMediaApi.class).getGroupListByCode(new GetGroupListByCodeParams().getMap()));
    }
}
