package com.dravator.basic.dao.logic.rtf;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.rft.VodProgramListParams;
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult;

import app.api.RtfApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * One page of a program's on-demand episodes.
 */
public class RequestVodProgramListLogic extends BaseLogic {

    public RequestVodProgramListLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(VodProgramListResult.class,
                RetrofitManager.getInstance().create(RtfApi.class).getProgramVodList(((VodProgramListParams) params).getMap()));
    }
}
