package com.dravator.basic.dao.logic.shot;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.shot.AddShotCommentParams;

import app.api.ResponseExecutor;
import app.api.ShootApi;
import app.ui.common.ApiResponse;

/**
 * Adds a comment to a shot.
 */
public class RequestAddShotCommentLogic extends BaseLogic {

    public RequestAddShotCommentLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        AddShotCommentParams p = (AddShotCommentParams) params;
        ShootApi api = RetrofitManager.getInstance().create(ShootApi.class);
        return ResponseExecutor.callAndConvert(CommonResponse.class, api.addShootComment(p.getMap()));
    }
}
