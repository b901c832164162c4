package com.dravator.basic.dao.logic.shot;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.shot.ShotDetailsParams;
import com.dravator.basic.dao.model.response.shot.ShotBean;

import app.api.ResponseExecutor;
import app.api.ShootApi;
import app.ui.common.ApiResponse;

/**
 * The details of one shot.
 */
public class RequestShotDetailsLogic extends BaseLogic {

    public RequestShotDetailsLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        ShotDetailsParams p = (ShotDetailsParams) params;
        ShootApi api = RetrofitManager.getInstance().create(ShootApi.class);
        return ResponseExecutor.callAndConvert(ShotBean.class, api.getShootDetail(p.getMap()));
    }
}
