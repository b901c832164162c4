package com.dravator.basic.dao.logic.rtf;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.rft.EPGParams;
import com.dravator.basic.dao.model.response.rtf.EPGResult;

import app.api.RtfApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * A channel's programme guide for one day.
 */
public class RequestEPGLogic extends BaseLogic {

    public RequestEPGLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(EPGResult.class,
                RetrofitManager.getInstance().create(RtfApi.class).getEpgInfo(((EPGParams) params).getMap()));
    }
}
