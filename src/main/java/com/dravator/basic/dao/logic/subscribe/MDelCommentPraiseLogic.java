package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.MCommentPraiseParams;
import com.dravator.basic.dao.model.response.subscribe.CommentPraiseBean;

import app.api.SubscribeMediaApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * Takes back the praise of a comment on a media content.
 */
public class MDelCommentPraiseLogic extends BaseLogic {

    public MDelCommentPraiseLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(CommentPraiseBean.class,
                RetrofitManager.getInstance().create(SubscribeMediaApi.class).delMediaCommentPraise(((MCommentPraiseParams) params).getMap()));
    }
}
