package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.MQueryCommentsParams;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentListResponse;

import app.api.SubscribeMediaApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * A page of the comments on a media content.
 */
public class MQueryCommentsLogic extends BaseLogic {

    public MQueryCommentsLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(MNewsCommentListResponse.class,
                RetrofitManager.getInstance().create(SubscribeMediaApi.class).getMediaCommentList(((MQueryCommentsParams) params).getMap()));
    }
}
