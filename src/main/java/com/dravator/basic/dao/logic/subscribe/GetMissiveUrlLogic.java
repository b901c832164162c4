package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.CommonParams;
import com.dravator.basic.dao.model.response.subscribe.MediaFileBean;

import app.api.ResponseExecutor;
import app.api.SubscribeMediaApi;
import app.ui.common.ApiResponse;

/**
 * The official letter template of a government certification (its link is the file's path).
 */
public class GetMissiveUrlLogic extends BaseLogic {

    public GetMissiveUrlLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(MediaFileBean.class,
                RetrofitManager.getInstance().create(SubscribeMediaApi.class).getMissiveTemplate(((CommonParams) params).getMap()));
    }
}
