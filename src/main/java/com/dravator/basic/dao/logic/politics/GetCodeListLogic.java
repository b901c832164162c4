package com.dravator.basic.dao.logic.politics;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.politics.GetCodeListParams;
import com.dravator.basic.dao.model.response.politics.GetCodeListResponse;
import app.api.PoliticsApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * The code list of the question form.
 */
public class GetCodeListLogic extends BaseLogic {

    public GetCodeListLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        GetCodeListParams p = (GetCodeListParams) params;
        PoliticsApi api = RetrofitManager.getInstance().create(PoliticsApi.class);
        return ResponseExecutor.callAndConvert(GetCodeListResponse.class, api.fetchCodeList(p.getMap()));
    }
}
