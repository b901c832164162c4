package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;

import app.api.ResponseExecutor;
import app.api.NewsApi;
import app.ui.common.ApiResponse;

/**
 * Removes a piece of content from the user's collection.
 */
public class CancelCollectLogic extends BaseLogic {

    public CancelCollectLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        CancelCollectParams p = (CancelCollectParams) params;
        NewsApi api = RetrofitManager.getInstance().create(NewsApi.class);
        return ResponseExecutor.callAndConvert(NewsCollectBean.class, api.cancelCollect(p.getMap()));
    }
}
