package com.dravator.basic.dao.logic.user;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.news.CloudEntryListParams;
import com.dravator.basic.dao.model.response.news.CloudEntryListResult;

import app.api.NewsApi;
import app.api.ResponseExecutor;
import app.ui.common.ApiResponse;

/**
 * One page of the user's entries, from the site's entry service.
 */
public class EntryListLogic extends BaseLogic {

    public EntryListLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        CloudEntryListParams p = (CloudEntryListParams) params;
        NewsApi api = RetrofitManager.getInstance().create(NewsApi.class);
        return ResponseExecutor.callAndConvert(CloudEntryListResult.class,
                api.getUserEntryList(AppThemeInstance.getInstance().getAppTheme().getBaseUrl(), p.getMap()));
    }
}
