package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.MediaSendAuthCodeParams;

import app.api.ResponseExecutor;
import app.api.SubscribeMediaApi;
import app.ui.common.ApiResponse;

/**
 * Sends the SMS code of a media certification to its phone.
 */
public class MediaSendAuthCodeLogic extends BaseLogic {

    public MediaSendAuthCodeLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(CommonResponse.class,
                RetrofitManager.getInstance().create(SubscribeMediaApi.class).sendMediaAuthCode(((MediaSendAuthCodeParams) params).getMap()));
    }
}
