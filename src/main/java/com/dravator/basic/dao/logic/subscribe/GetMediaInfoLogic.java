package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.GetMediaInfoParams;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;

import app.api.SubscribeMediaApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * One media account as the user sees it.
 */
public class GetMediaInfoLogic extends BaseLogic {

    public GetMediaInfoLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(MediaBean.class,
                RetrofitManager.getInstance().create(SubscribeMediaApi.class).getMediaInfo(((GetMediaInfoParams) params).getMap()));
    }
}
