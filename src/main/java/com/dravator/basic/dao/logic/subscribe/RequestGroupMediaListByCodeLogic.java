package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.MediaItemListParams;
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult;

import app.api.SubscribeMediaApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * A page of the media accounts of a group.
 */
public class RequestGroupMediaListByCodeLogic extends BaseLogic {

    public RequestGroupMediaListByCodeLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(SubscribeRecommendListResult.class,
                RetrofitManager.getInstance().create(SubscribeMediaApi.class).getGroupMediaListByCode(((MediaItemListParams) params).getMap()));
    }
}
