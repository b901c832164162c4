package com.dravator.basic.dao.logic.politics;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.politics.AddQaParams;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RequestBodyBuilder;

import java.util.HashMap;

import app.api.PoliticsApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * Sends a new question and answer entry.
 */
public class AddQaLogic extends BaseLogic {

    public AddQaLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        AddQaParams p = (AddQaParams) params;
        PoliticsApi api = RetrofitManager.getInstance().create(PoliticsApi.class);
        return ResponseExecutor.callAndConvert(CommonResponse.class, api.submitQa(RequestBodyBuilder.build(p.getMapNotNull(), new HashMap<String, Object>())));
    }
}
