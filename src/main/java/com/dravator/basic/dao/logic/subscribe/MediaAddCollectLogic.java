package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.MediaAddCollectParams;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;

import app.api.SubscribeMediaApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * Adds a media content to the user's collection.
 */
public class MediaAddCollectLogic extends BaseLogic {

    public MediaAddCollectLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(NewsCollectBean.class,
                RetrofitManager.getInstance().create(SubscribeMediaApi.class).addCollect(((MediaAddCollectParams) params).getMap()));
    }
}
