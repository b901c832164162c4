package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult;

import app.api.ResponseExecutor;
import app.api.SubscribeMediaApi;
import app.ui.common.ApiResponse;

/**
 * The media accounts recommended to the user; it takes no params of its own.
 */
public class RequestRecommendListLogic extends BaseLogic {

    public RequestRecommendListLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        BaseParam param = params instanceof BaseParam ? (BaseParam) params : new BaseParam();
        return ResponseExecutor.callAndConvert(SubscribeRecommendListResult.class,
                RetrofitManager.getInstance().create(SubscribeMediaApi.class).getRecommendMediaList(param.getMap()));
    }
}
