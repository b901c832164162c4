package com.dravator.basic.dao.logic.record;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.CommonParams;
import com.dravator.basic.dao.model.response.subscribe.MediaIdCreateResponse;

import app.api.PaiPaiApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * Registers the user's media account for posting pai-pai; the reply holds its id.
 */
public class CreateMediaIdLogic extends BaseLogic {

    public CreateMediaIdLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(MediaIdCreateResponse.class,
                RetrofitManager.getInstance().create(PaiPaiApi.class).createMediaId(((CommonParams) params).getMap()));
    }
}
