package com.dravator.basic.dao.logic.community;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.community.CommentPraiseParams;
import com.dravator.basic.common.base.CommonResponse;

import app.api.CommunityApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * Takes back the praise of a comment of a community post.
 */
public class NeighborDelCommentPraiseLogic extends BaseLogic {

    public NeighborDelCommentPraiseLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        CommentPraiseParams p = (CommentPraiseParams) params;
        CommunityApi api = RetrofitManager.getInstance().create(CommunityApi.class);
        return ResponseExecutor.callAndConvert(CommonResponse.class, api.delCommentPraise(p.getMapNotNull()));
    }
}
