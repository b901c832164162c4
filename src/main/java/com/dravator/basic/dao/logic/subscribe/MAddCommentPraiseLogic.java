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
 * Praises a comment on a media content.
 */
public class MAddCommentPraiseLogic extends BaseLogic {

    public MAddCommentPraiseLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(CommentPraiseBean.class,
                RetrofitManager.getInstance().create(SubscribeMediaApi.class).addMediaCommentPraise(((MCommentPraiseParams) params).getMap()));
    }
}
