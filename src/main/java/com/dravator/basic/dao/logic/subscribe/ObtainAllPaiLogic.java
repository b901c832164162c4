package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.ObtainAllPaiParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;

import java.io.IOException;

import app.api.PaiPaiApi;
import app.helper.NewsContentParser;
import app.ui.common.ApiResponse;

/**
 * A page of everyone's published pai-pai posts.
 */
public class ObtainAllPaiLogic extends BaseLogic {

    public ObtainAllPaiLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        try {
            return NewsContentParser.parseNewsContent(RetrofitManager.getInstance().create(PaiPaiApi.class)
                    .getAllPaiPais(((ObtainAllPaiParams) params).getMap()).execute());
        } catch (IOException e) {
            return new NewsContentResult();
        }
    }
}
