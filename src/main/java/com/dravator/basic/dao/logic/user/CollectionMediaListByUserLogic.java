package com.dravator.basic.dao.logic.user;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.MineCollectionParams;
import com.dravator.basic.dao.model.response.user.CollectionMediaResponse;

import app.api.ResponseExecutor;
import app.api.UserApiService;
import app.ui.common.ApiResponse;

/**
 * One page of the user's collected media-account items.
 */
public class CollectionMediaListByUserLogic extends BaseLogic {

    public CollectionMediaListByUserLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        MineCollectionParams p = (MineCollectionParams) params;
        UserApiService api = RetrofitManager.getInstance().create(UserApiService.class);
        return ResponseExecutor.callAndConvert(CollectionMediaResponse.class, api.getMyCollectMediaList(p.getMap()));
    }
}
