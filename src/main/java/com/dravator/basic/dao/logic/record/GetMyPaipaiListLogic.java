package com.dravator.basic.dao.logic.record;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.alrecord.GetMyPaipaiParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;

import java.io.IOException;

import app.api.PaiPaiApi;
import app.helper.NewsContentParser;
import app.ui.common.ApiResponse;

/**
 * A page of one media account's pai-pai posts.
 */
public class GetMyPaipaiListLogic extends BaseLogic {

    public GetMyPaipaiListLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        try {
            return NewsContentParser.parseNewsContent(RetrofitManager.getInstance().create(PaiPaiApi.class)
                    .getMyPaiPais(((GetMyPaipaiParams) params).getMap()).execute());
        } catch (IOException e) {
            return new NewsContentResult();
        }
    }
}
