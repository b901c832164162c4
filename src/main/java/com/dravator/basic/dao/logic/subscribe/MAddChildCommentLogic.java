package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.MAddChildCommentParams;
import com.dravator.basic.dao.model.response.subscribe.AddMCommentResponse;

import app.api.SubscribeMediaApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * Posts a reply to a comment on a media content.
 */
public class MAddChildCommentLogic extends BaseLogic {

    public MAddChildCommentLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(AddMCommentResponse.class,
                RetrofitManager.getInstance().create(SubscribeMediaApi.class).addMediaComment(((MAddChildCommentParams) params).getMap()));
    }
}
