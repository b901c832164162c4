package com.dravator.basic.dao.logic.shot;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.shot.ShotCommentListParams;
import com.dravator.basic.dao.model.response.shot.CommentResponse;

import app.api.ResponseExecutor;
import app.api.ShootApi;
import app.ui.common.ApiResponse;

/**
 * One page of a shot's comments.
 */
public class RequestShotCommentListLogic extends BaseLogic {

    public RequestShotCommentListLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        ShotCommentListParams p = (ShotCommentListParams) params;
        ShootApi api = RetrofitManager.getInstance().create(ShootApi.class);
        return ResponseExecutor.callAndConvert(CommentResponse.class, api.getShootComments(p.getMap()));
    }
}
