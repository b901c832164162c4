package com.dravator.basic.dao.logic.burst;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.burst.MyBurstParams;
import com.dravator.basic.dao.model.response.burst.MyBurstResult;

import app.api.ResponseExecutor;
import app.api.UserApiService;
import app.ui.common.ApiResponse;

/**
 * One page of the signed-in user's tip-offs.
 */
public class MyBurstListLogic extends BaseLogic {

    public MyBurstListLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        MyBurstParams p = (MyBurstParams) params;
        UserApiService api = RetrofitManager.getInstance().create(UserApiService.class);
        return ResponseExecutor.callAndConvert(MyBurstResult.class, api.getMyBurstList(p.getMap()));
    }
}
