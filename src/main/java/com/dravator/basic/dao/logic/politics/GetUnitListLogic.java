package com.dravator.basic.dao.logic.politics;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.politics.GetUnitListParams;
import com.dravator.basic.dao.model.response.politics.GetUnitListResponse;
import app.api.PoliticsApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * The units a question can be put to.
 */
public class GetUnitListLogic extends BaseLogic {

    public GetUnitListLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        GetUnitListParams p = (GetUnitListParams) params;
        PoliticsApi api = RetrofitManager.getInstance().create(PoliticsApi.class);
        return ResponseExecutor.callAndConvert(GetUnitListResponse.class, api.fetchUnitList(p.getMap()));
    }
}
