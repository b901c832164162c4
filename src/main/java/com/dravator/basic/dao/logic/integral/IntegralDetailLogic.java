package com.dravator.basic.dao.logic.integral;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.user.IntegralDetailParams;
import com.dravator.basic.dao.model.response.integral.IntegralDetailBaseResponse;

import app.api.ResponseExecutor;
import app.api.MainApi;
import app.ui.common.ApiResponse;

/**
 * One page of the signed-in user's points records.
 */
public class IntegralDetailLogic extends BaseLogic {

    public IntegralDetailLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        IntegralDetailParams p = (IntegralDetailParams) params;
        MainApi api = RetrofitManager.getInstance().create(MainApi.class);
        return ResponseExecutor.callAndConvert(IntegralDetailBaseResponse.class, api.queryIntegralDetails(p.getMap()));
    }
}
