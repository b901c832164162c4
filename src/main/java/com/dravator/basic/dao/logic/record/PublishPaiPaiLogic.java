package com.dravator.basic.dao.logic.record;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.alrecord.PublishPaipaiParams;

import app.api.PaiPaiApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * Publishes one of the user's pai-pai posts.
 */
public class PublishPaiPaiLogic extends BaseLogic {

    public PublishPaiPaiLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(CommonResponse.class,
                RetrofitManager.getInstance().create(PaiPaiApi.class).publishPaiPai(((PublishPaipaiParams) params).getMap()));
    }
}
