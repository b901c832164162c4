package com.dravator.basic.dao.logic.burst;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.burst.BurstDetailParams;
import com.dravator.basic.dao.model.response.burst.BurstDetailResult;

import app.api.ResponseExecutor;
import app.api.UserApiService;
import app.ui.common.ApiResponse;

/**
 * The details of one tip-off.
 */
public class BurstDetailLogic extends BaseLogic {

    public BurstDetailLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        BurstDetailParams p = (BurstDetailParams) params;
        UserApiService api = RetrofitManager.getInstance().create(UserApiService.class);
        return ResponseExecutor.callAndConvert(BurstDetailResult.class, api.getBurstDetail(p.getMap()));
    }
}
