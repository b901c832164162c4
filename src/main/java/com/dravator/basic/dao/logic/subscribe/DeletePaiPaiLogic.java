package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.DeletePaiPaiParams;

import app.api.PaiPaiApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * Deletes one of the user's pai-pai posts.
 */
public class DeletePaiPaiLogic extends BaseLogic {

    public DeletePaiPaiLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(CommonResponse.class,
                RetrofitManager.getInstance().create(PaiPaiApi.class).deleteMyPaiPaiCall(((DeletePaiPaiParams) params).getMap()));
    }
}
