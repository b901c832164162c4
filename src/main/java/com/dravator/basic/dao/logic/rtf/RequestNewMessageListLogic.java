package com.dravator.basic.dao.logic.rtf;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.rft.NewMessageListParams;
import com.dravator.basic.dao.model.response.rtf.MessageListResult;

import app.api.RtfApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * Comments newer than the last one shown.
 */
public class RequestNewMessageListLogic extends BaseLogic {

    public RequestNewMessageListLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(MessageListResult.class,
                RetrofitManager.getInstance().create(RtfApi.class).getLatestComments(((NewMessageListParams) params).getMap()));
    }
}
