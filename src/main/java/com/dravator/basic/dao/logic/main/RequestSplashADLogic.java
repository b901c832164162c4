package com.dravator.basic.dao.logic.main;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.response.main.SplashADResult;

import java.io.IOException;

import app.api.NewsApi;
import app.helper.NewsContentParser;
import app.ui.common.ApiResponse;

/**
 * The splash adverts of the site (its advert JSON, json/config/ad.adjson under the site's base URL).
 */
public class RequestSplashADLogic extends BaseLogic {

    public static final String AD_JSON_PATH = "json/config/ad.adjson";

    public RequestSplashADLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        RetrofitManager manager = RetrofitManager.getInstance();
        String url = manager.getServiceFactory().baseUrl() + AD_JSON_PATH;
        try {
            return NewsContentParser.parseSplashAdResult(manager.create(NewsApi.class).fetchBaseUrlMeta(url).execute());
        } catch (IOException e) {
            SplashADResult result = new SplashADResult();
            result._responseCode = ApiResponse.SERVER_FAILED;
            result._response = e.getMessage();
            return result;
        }
    }
}
