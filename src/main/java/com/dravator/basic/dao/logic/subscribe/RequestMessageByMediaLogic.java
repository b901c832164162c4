package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.QueryMessageByMediaParams;
import com.dravator.basic.dao.model.response.subscribe.QueryMessageByMediaBean;

import app.api.SubscribeMediaApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * A page of the private letters to a media account.
 */
public class RequestMessageByMediaLogic extends BaseLogic {

    public RequestMessageByMediaLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(QueryMessageByMediaBean.class,
                RetrofitManager.getInstance().create(SubscribeMediaApi.class).getMessageListByMedia(((QueryMessageByMediaParams) params).getMap()));
    }
}
