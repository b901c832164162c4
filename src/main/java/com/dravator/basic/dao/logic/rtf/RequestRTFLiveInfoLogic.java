package com.dravator.basic.dao.logic.rtf;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.rft.RTFLiveInfoParams;
import com.dravator.basic.dao.model.params.rft.RTFProgramInfoParams;
import com.dravator.basic.dao.model.response.rtf.RTFLiveInfoResult;

import app.api.ResponseExecutor;
import app.api.RtfApi;
import app.ui.common.ApiResponse;

/**
 * The details of a live channel (RTFLiveInfoParams) or of one program (RTFProgramInfoParams).
 */
public class RequestRTFLiveInfoLogic extends BaseLogic {

    public RequestRTFLiveInfoLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        RtfApi api = RetrofitManager.getInstance().create(RtfApi.class);
        if (params instanceof RTFProgramInfoParams) {
            return ResponseExecutor.callAndConvert(RTFLiveInfoResult.class, api.getProgramDetail(((RTFProgramInfoParams) params).getMap()));
        }
        return ResponseExecutor.callAndConvert(RTFLiveInfoResult.class, api.getLiveChannelInfo(((RTFLiveInfoParams) params).getMap()));
    }
}
