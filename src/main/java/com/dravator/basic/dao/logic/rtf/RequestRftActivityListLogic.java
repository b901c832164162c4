package com.dravator.basic.dao.logic.rtf;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.rft.RftActivityParams;
import com.dravator.basic.dao.model.response.rtf.RftBaseActivityResult;

import app.api.RtfApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * A page of the activities of a channel.
 */
public class RequestRftActivityListLogic extends BaseLogic {

    public RequestRftActivityListLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(RftBaseActivityResult.class,
                RetrofitManager.getInstance().create(RtfApi.class).getCommentActivities(((RftActivityParams) params).getMap()));
    }
}
