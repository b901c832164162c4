package com.dravator.basic.dao.logic.allive;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.allive.RechargePresetParams;
import com.dravator.basic.dao.model.response.allive.RechargePresetResponse;

import app.api.ResponseExecutor;
import app.api.UserApiService;
import app.ui.common.ApiResponse;

/**
 * The recharge amounts offered to the signed-in user.
 */
public class GetRechargePresetLogic extends BaseLogic {

    public GetRechargePresetLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        UserApiService api = RetrofitManager.getInstance().create(UserApiService.class);
        return ResponseExecutor.callAndConvert(RechargePresetResponse.class,
                api.getRechargePreset(((RechargePresetParams) params).getMap()));
    }
}
