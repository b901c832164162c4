package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.SearchMediaItemParams;
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult;

import app.api.SubscribeMediaApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * A page of media accounts found by keyword.
 */
public class SearchMediaItemLogic extends BaseLogic {

    public SearchMediaItemLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(SubscribeRecommendListResult.class,
                RetrofitManager.getInstance().create(SubscribeMediaApi.class).searchMediaByKeywordCall(((SearchMediaItemParams) params).getMap()));
    }
}
