package com.dravator.basic.dao.logic.main;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.main.OpenAppParams;

import app.api.MainApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * Reports that the app was opened (its version, market and brand) to the usage statistics.
 */
public class OpenAppLogic extends BaseLogic {

    public OpenAppLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(CommonResponse.class,
                RetrofitManager.getInstance().create(MainApi.class).openAppStatistics(((OpenAppParams) params).getMapNotNull()));
    }
}
