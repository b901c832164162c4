package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.CommonParams;
import com.dravator.basic.dao.model.response.subscribe.AuthGroupListBean;

import app.api.ResponseExecutor;
import app.api.SubscribeMediaApi;
import app.ui.common.ApiResponse;

/**
 * The groups a certified media account may join, by category.
 */
public class AuthGroupLogic extends BaseLogic {

    public AuthGroupLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(AuthGroupListBean.class,
                RetrofitManager.getInstance().create(SubscribeMediaApi.class).getMediaAuthGroupList(((CommonParams) params).getMap()));
    }
}
