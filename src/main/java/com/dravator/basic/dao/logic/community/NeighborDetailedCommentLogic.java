package com.dravator.basic.dao.logic.community;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.community.NeighborDetailedCommentParams;
import com.dravator.basic.dao.model.response.community.NeighborDetailedBean;

import app.api.CommunityApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * Loads one page of a community post's comments.
 */
public class NeighborDetailedCommentLogic extends BaseLogic {

    public NeighborDetailedCommentLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        NeighborDetailedCommentParams p = (NeighborDetailedCommentParams) params;
        CommunityApi api = RetrofitManager.getInstance().create(CommunityApi.class);
        return ResponseExecutor.callAndConvert(NeighborDetailedBean.class, api.fetchNeighborDetailedComment(p.getMapNotNull()));
    }
}
