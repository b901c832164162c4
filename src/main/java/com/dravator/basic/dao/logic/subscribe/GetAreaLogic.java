package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.CommonParams;
import com.dravator.basic.dao.model.response.subscribe.AreaListBean;

import java.io.IOException;

import app.api.SubscribeMediaApi;
import app.helper.AreaParser;
import app.ui.common.ApiResponse;

/**
 * The area tree (provinces, their cities and districts) for the location picker of the
 * certification forms, parsed by AreaParser from the JSON array that the server answers.
 */
public class GetAreaLogic extends BaseLogic {

    public GetAreaLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        try {
            return AreaParser.parseAreas(RetrofitManager.getInstance().create(SubscribeMediaApi.class)
                    .getAreaList(new CommonParams().getMap()).execute());
        } catch (IOException e) {
            AreaListBean failed = new AreaListBean();
            failed._responseCode = 500;
            failed._response = String.valueOf(e.getMessage());
            return failed;
        }
    }
}
