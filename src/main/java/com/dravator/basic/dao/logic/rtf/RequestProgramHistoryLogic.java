package com.dravator.basic.dao.logic.rtf;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.rft.MessageListParams;
import com.dravator.basic.dao.model.response.rtf.MessageListResult;

import app.api.RtfApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * One page of a program's earlier comments.
 */
public class RequestProgramHistoryLogic extends BaseLogic {

    public RequestProgramHistoryLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(MessageListResult.class,
                RetrofitManager.getInstance().create(RtfApi.class).getProgramHistoryComments(((MessageListParams) params).getMap()));
    }
}
