package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.news.NewsPropertiesParams;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;

import app.api.NewsApi;
import app.ui.common.ApiResponse;

/**
 * The read, praise and comment counts of a list of contents, in one batch.
 */
public class RequestNewsPropertiesLogic extends BaseLogic {

    public RequestNewsPropertiesLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        NewsPropertiesResult result;
        try {
            result = RetrofitManager.getInstance().create(NewsApi.class)
                    .getReadCountBatch(((NewsPropertiesParams) params).getMapNotNull()).blockingFirst();
        } catch (RuntimeException e) {
            result = new NewsPropertiesResult();
            result._responseCode = 500;
            result._response = String.valueOf(e.getMessage());
            return result;
        }
        result._success = true;
        return result;
    }
}
