package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.GetContentListByCategoryParams;
import com.dravator.basic.dao.model.params.subscribe.GetContentListByRelativeParams;
import com.dravator.basic.dao.model.params.subscribe.GetContentListByTypeParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;

import java.io.IOException;

import app.api.SubscribeMediaApi;
import app.helper.NewsContentParser;
import app.ui.common.ApiResponse;
import retrofit2.Call;
import okhttp3.ResponseBody;

/**
 * A page of a media account's contents: of some types, of one category, or related to it,
 * depending on the params.
 */
public class GetMediaNewsListByTypeLogic extends BaseLogic {

    public GetMediaNewsListByTypeLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        SubscribeMediaApi api = RetrofitManager.getInstance().create(SubscribeMediaApi.class);
        Call<ResponseBody> call;
        if (params instanceof GetContentListByCategoryParams) {
            call = api.getContentListByCategory(((GetContentListByCategoryParams) params).getMap());
        } else if (params instanceof GetContentListByRelativeParams) {
            call = api.getContentListByRelative(((GetContentListByRelativeParams) params).getMap());
        } else {
            call = api.getContentListByType(((GetContentListByTypeParams) params).getMap());
        }
        try {
            return NewsContentParser.parseNewsContent(call.execute());
        } catch (IOException e) {
            return new NewsContentResult();
        }
    }
}
