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
 * Removes a media content from the user's collection.
 */
public class MediaDelCollectLogic extends BaseLogic {

    public MediaDelCollectLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(NewsCollectBean.class,
                RetrofitManager.getInstance().create(SubscribeMediaApi.class).delCollectCall(((MediaAddCollectParams) params).getMap()));
    }
}
