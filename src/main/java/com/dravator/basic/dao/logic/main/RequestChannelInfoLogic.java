package com.dravator.basic.dao.logic.main;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.main.ChannelInfoParams;
import com.dravator.basic.dao.model.response.main.ChannelInfoResponse;

import app.api.MainApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * The settings of one channel, by its id.
 */
public class RequestChannelInfoLogic extends BaseLogic {

    public RequestChannelInfoLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(ChannelInfoResponse.class,
                RetrofitManager.getInstance().create(MainApi.class).fetchChannelById(((ChannelInfoParams) params).getMapNotNull()));
    }
}
