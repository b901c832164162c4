package com.dravator.basic.dao.logic.shot;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.shot.ListParams;
import com.dravator.basic.dao.model.response.shot.ShotListResoponse;

import app.api.ResponseExecutor;
import app.api.ShootApi;
import app.ui.common.ApiResponse;

/**
 * One page of the signed-in user's shots.
 */
public class RequestMyShotListLogic extends BaseLogic {

    public RequestMyShotListLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        ListParams p = (ListParams) params;
        ShootApi api = RetrofitManager.getInstance().create(ShootApi.class);
        return ResponseExecutor.callAndConvert(ShotListResoponse.class, api.getMyShoots(p.getMap()));
    }
}
