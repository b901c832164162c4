package com.dravator.basic.dao.logic.user;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.user.BindPhoneParams;
import com.dravator.basic.dao.model.response.user.BindPhoneResult;

import app.api.ResponseExecutor;
import app.api.UserApiService;
import app.ui.common.ApiResponse;

/**
 * Binds a phone to the signed-in user (merging an account that holds it).
 */
public class BindPhoneLogic extends BaseLogic {

    public BindPhoneLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        BindPhoneParams p = (BindPhoneParams) params;
        UserApiService api = RetrofitManager.getInstance().create(UserApiService.class);
        return ResponseExecutor.callAndConvert(BindPhoneResult.class, api.mergeBindPhone(p.getMap()));
    }
}
