package com.dravator.basic.dao.logic.user;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.user.O2OObjResponse;
import com.dravator.basic.dao.model.response.user.O2oTokenResponse;

import app.api.ResponseExecutor;
import app.api.UserApiService;
import app.ui.common.ApiResponse;

/**
 * The O2O wallet of the signed-in user, with the O2O token it was given.
 */
public class O2oUserInfoLogic extends BaseLogic {

    public O2oUserInfoLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        O2oTokenResponse p = (O2oTokenResponse) params;
        UserApiService api = RetrofitManager.getInstance().create(UserApiService.class);
        return ResponseExecutor.callAndConvert(O2OObjResponse.class, api.getO2oObject(AppThemeInstance.getInstance().getAppTheme().getBaseUrl() + "shopapi/ulapi/user/getUserObj", p.getUtoken(), p.getLesseeCode()));
    }
}
