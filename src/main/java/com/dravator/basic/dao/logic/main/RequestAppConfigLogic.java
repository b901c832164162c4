package com.dravator.basic.dao.logic.main;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.response.config.AppConfigBean;

import app.api.MainApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * The site's current settings (its app template), to compare with the ones the app holds.
 */
public class RequestAppConfigLogic extends BaseLogic {

    public RequestAppConfigLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(AppConfigBean.class,
                RetrofitManager.getInstance().create(MainApi.class).fetchClientTplData(new BaseParam().getMapNotNull()));
    }
}
