package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.FollowListParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;

import java.io.IOException;

import app.api.SubscribeMediaApi;
import app.helper.NewsContentParser;
import app.ui.common.ApiResponse;

/**
 * A page of the contents of the media accounts the user follows.
 */
public class RequestFollowListLogic extends BaseLogic {

    public RequestFollowListLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        try {
            return NewsContentParser.parseNewsContent(RetrofitManager.getInstance().create(SubscribeMediaApi.class)
                    .getAttentionNewsListCall(((FollowListParams) params).getMap()).execute());
        } catch (IOException e) {
            return new NewsContentResult();
        }
    }
}
