package com.dravator.basic.dao.logic.rtf;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.rft.LiveListParams;
import com.dravator.basic.dao.model.response.rtf.VodIsClassificationResult;

import app.api.RtfApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * Whether the on-demand programs are grouped by category.
 */
public class RequestVodIsCategoryLogic extends BaseLogic {

    public RequestVodIsCategoryLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(VodIsClassificationResult.class,
                RetrofitManager.getInstance().create(RtfApi.class).isChoiceProgramCategory(((LiveListParams) params).getMap()));
    }
}
