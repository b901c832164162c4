package com.dravator.basic.dao.logic.community;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.community.NeighborDetailedParams;
import com.dravator.basic.dao.model.response.community.CommunityDetailResponse;

import app.api.CommunityApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * Loads one community post.
 */
public class NeighborDetailedLogic extends BaseLogic {

    public NeighborDetailedLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        NeighborDetailedParams p = (NeighborDetailedParams) params;
        CommunityApi api = RetrofitManager.getInstance().create(CommunityApi.class);
        return ResponseExecutor.callAndConvert(CommunityDetailResponse.class, api.fetchNeighborDetailed(p.getMapNotNull()));
    }
}
