package com.dravator.basic.dao.logic.rtf;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.rft.ProgramListParams;
import com.dravator.basic.dao.model.response.rtf.ProgramListResult;

import app.api.RtfApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * A page of one channel's programs, with their total.
 */
public class RequestChannelProgramListLogic extends BaseLogic {

    public RequestChannelProgramListLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(ProgramListResult.class,
                RetrofitManager.getInstance().create(RtfApi.class).getChannelProgramList(((ProgramListParams) params).getMap()));
    }
}
