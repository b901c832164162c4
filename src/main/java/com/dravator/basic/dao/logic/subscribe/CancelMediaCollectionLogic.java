package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.user.CancelMediaCollectionParams;

import app.api.ResponseExecutor;
import app.api.UserApiService;
import app.ui.common.ApiResponse;

/**
 * Removes a media-account item from the user's collection.
 */
public class CancelMediaCollectionLogic extends BaseLogic {

    public CancelMediaCollectionLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        CancelMediaCollectionParams p = (CancelMediaCollectionParams) params;
        UserApiService api = RetrofitManager.getInstance().create(UserApiService.class);
        return ResponseExecutor.callAndConvert(CommonResponse.class, api.delCollect(p.getMap()));
    }
}
