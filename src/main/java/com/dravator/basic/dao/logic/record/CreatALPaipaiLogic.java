package com.dravator.basic.dao.logic.record;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.alrecord.CreatALPaipaiParams;
import com.dravator.basic.dao.model.response.alrecord.CreatPaipaiResponse;

import app.api.PaiPaiApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * Creates a pai-pai from an uploaded video; the reply holds its id and cover.
 */
public class CreatALPaipaiLogic extends BaseLogic {

    public CreatALPaipaiLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(CreatPaipaiResponse.class,
                RetrofitManager.getInstance().create(PaiPaiApi.class).createPaiPai(((CreatALPaipaiParams) params).getMap()));
    }
}
