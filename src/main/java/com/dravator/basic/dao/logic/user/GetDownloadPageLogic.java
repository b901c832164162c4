package com.dravator.basic.dao.logic.user;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.user.DownloadPageParams;
import com.dravator.basic.dao.model.response.user.GetDownloadPageResult;

import app.api.ResponseExecutor;
import app.api.UserApiService;
import app.ui.common.ApiResponse;

/**
 * The address of the app's download page.
 */
public class GetDownloadPageLogic extends BaseLogic {

    public GetDownloadPageLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        DownloadPageParams p = (DownloadPageParams) params;
        UserApiService api = RetrofitManager.getInstance().create(UserApiService.class);
        return ResponseExecutor.callAndConvert(GetDownloadPageResult.class, api.getDownloadPage(p.getMap()));
    }
}
