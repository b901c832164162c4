package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.db.AppDataBase;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;

import app.api.ResponseExecutor;
import app.api.SubscribeMediaApi;
import app.ui.common.ApiResponse;

/**
 * Unfollows a media account.
 */
public class DelFollowMediaLogic extends BaseLogic {

    public DelFollowMediaLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        FollowMediaParams followMediaParams = (FollowMediaParams) params;
        CommonResponse response = ResponseExecutor.callAndConvert(CommonResponse.class,
                RetrofitManager.getInstance().create(SubscribeMediaApi.class).delFollowMediaCall(followMediaParams.getMap()));
        // the follow buttons read the local follow list
        if (response.isSuccess()) {
            AppDataBase.getInstance(context).mediaFollowDao().deleteById(followMediaParams.getMediaId());
        }
        return response;
    }
}
