package com.dravator.basic.dao.logic.rtf;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.rft.ChoiceListParams;
import com.dravator.basic.dao.model.response.rtf.ChoiceListResult;

import app.api.RtfApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * The on-demand programs without categories.
 */
public class RequestVodNoCategoryListLogic extends BaseLogic {

    public RequestVodNoCategoryListLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(ChoiceListResult.class,
                RetrofitManager.getInstance().create(RtfApi.class).getUncategoryChoicePrograms(((ChoiceListParams) params).getMap()));
    }
}
