package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.MQueryChildCommentsParams;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentListResponse;

import app.api.SubscribeMediaApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * A page of the replies to a comment.
 */
public class MQueryChildCommentsLogic extends BaseLogic {

    public MQueryChildCommentsLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(MNewsCommentListResponse.class,
                RetrofitManager.getInstance().create(SubscribeMediaApi.class).getMediaChildCommentList(((MQueryChildCommentsParams) params).getMap()));
    }
}
