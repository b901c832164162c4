package com.dravator.basic.dao.logic.user;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.user.AccountDetailListParams;
import com.dravator.basic.dao.model.response.user.AccountDetailListResponse;

import app.api.ResponseExecutor;
import app.api.UserApiService;
import app.ui.common.ApiResponse;

/**
 * One page of the user's bean account on the O2O platform, with the user's O2O token.
 */
public class AccountDetailListLogic extends BaseLogic {

    public AccountDetailListLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        AccountDetailListParams p = (AccountDetailListParams) params;
        UserApiService api = RetrofitManager.getInstance().create(UserApiService.class);
        String url = AppThemeInstance.getInstance().getAppTheme().getBaseUrl() + "shopapi/ulapi/account/getAccountDetailList";
        return ResponseExecutor.callAndConvert(AccountDetailListResponse.class,
                api.getAccountDetailList(url, p.getUtoken(), p.getLesseeCode(), p.getMap()));
    }
}
