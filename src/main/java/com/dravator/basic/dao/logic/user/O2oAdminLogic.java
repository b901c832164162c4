package com.dravator.basic.dao.logic.user;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.user.O2OIsAdminResponse;
import com.dravator.basic.dao.model.response.user.O2oTokenResponse;

import app.api.ResponseExecutor;
import app.api.UserApiService;
import app.ui.common.ApiResponse;

/**
 * Whether the signed-in user is an admin of an O2O shop, with the O2O token it was given.
 */
public class O2oAdminLogic extends BaseLogic {

    public O2oAdminLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        O2oTokenResponse p = (O2oTokenResponse) params;
        UserApiService api = RetrofitManager.getInstance().create(UserApiService.class);
        return ResponseExecutor.callAndConvert(O2OIsAdminResponse.class, api.isO2oAdmin(AppThemeInstance.getInstance().getAppTheme().getBaseUrl() + "shopapi/ulapi/user/isAdmin", p.getUtoken(), p.getLesseeCode()));
    }
}
