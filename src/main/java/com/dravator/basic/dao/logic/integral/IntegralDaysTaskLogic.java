package com.dravator.basic.dao.logic.integral;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.user.IntegralDaysTaskParams;
import com.dravator.basic.dao.model.response.integral.IntegralDaysTaskResponse;

import app.api.ResponseExecutor;
import app.api.MainApi;
import app.ui.common.ApiResponse;

/**
 * The signed-in user's progress on the daily point tasks.
 */
public class IntegralDaysTaskLogic extends BaseLogic {

    public IntegralDaysTaskLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        IntegralDaysTaskParams p = (IntegralDaysTaskParams) params;
        MainApi api = RetrofitManager.getInstance().create(MainApi.class);
        return ResponseExecutor.callAndConvert(IntegralDaysTaskResponse.class, api.fetchIntegralDaysProgress(p.getMap()));
    }
}
