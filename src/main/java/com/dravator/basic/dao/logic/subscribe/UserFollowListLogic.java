package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.CommonParams;
import com.dravator.basic.dao.model.response.subscribe.UserFollowListResponse;

import app.api.SubscribeMediaApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * The ids of the media accounts the user follows.
 */
public class UserFollowListLogic extends BaseLogic {

    public UserFollowListLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(UserFollowListResponse.class,
                RetrofitManager.getInstance().create(SubscribeMediaApi.class).getUserFollowIds(((CommonParams) params).getMap()));
    }
}
