package com.dravator.basic.dao.logic.community;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RequestBodyBuilder;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.community.NeighborPublicParams;

import java.util.HashMap;

import app.api.CommunityApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * Publishes a new community post.
 */
public class CommunityUploadfoLogic extends BaseLogic {

    public CommunityUploadfoLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        NeighborPublicParams p = (NeighborPublicParams) params;
        CommunityApi api = RetrofitManager.getInstance().create(CommunityApi.class);
        return ResponseExecutor.callAndConvert(CommonResponse.class, api.uploadCommunityInfo(RequestBodyBuilder.build(p.getMapNotNull(), new HashMap<String, Object>())));
    }
}
