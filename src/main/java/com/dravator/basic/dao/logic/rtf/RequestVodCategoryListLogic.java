package com.dravator.basic.dao.logic.rtf;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.rft.ChoiceListParams;
import com.dravator.basic.dao.model.response.rtf.VodProgramBaseResult;

import app.api.RtfApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * The on-demand programs grouped by category.
 */
public class RequestVodCategoryListLogic extends BaseLogic {

    public RequestVodCategoryListLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return ResponseExecutor.callAndConvert(VodProgramBaseResult.class,
                RetrofitManager.getInstance().create(RtfApi.class).getCategoryChoicePrograms(((ChoiceListParams) params).getMap()));
    }
}
