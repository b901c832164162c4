package com.dravator.basic.dao.logic.record;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.CommonParams;
import com.dravator.basic.dao.model.response.subscribe.CanPaiPaiResponse;

import app.api.PaiPaiApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * Whether the user may post pai-pai (has agreed to its terms).
 */
public class CanPaiPaiLogic extends BaseLogic {

    public CanPaiPaiLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(CanPaiPaiResponse.class,
                RetrofitManager.getInstance().create(PaiPaiApi.class).canPaiPai(((CommonParams) params).getMap()));
    }
}
