package com.dravator.basic.dao.logic.live;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.live.LiveActivityParams;
import com.dravator.basic.dao.model.response.live.LiveActivityBaseResult;

import app.api.ResponseExecutor;
import app.api.RtfApi;
import app.ui.common.ApiResponse;

/**
 * The activities (lotteries, votes ...) of a live room.
 */
public class LiveActivityListLogic extends BaseLogic {

    public LiveActivityListLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(LiveActivityBaseResult.class,
                RetrofitManager.getInstance().create(RtfApi.class).getSceneActivityList(((LiveActivityParams) params).getMapNotNull()));
    }
}
