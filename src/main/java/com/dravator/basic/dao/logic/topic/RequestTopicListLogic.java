package com.dravator.basic.dao.logic.topic;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.news.TopicListParams;
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse;

import java.io.IOException;

import app.api.NewsApi;
import app.ui.common.ApiResponse;
import json.GsonHolder;
import okhttp3.ResponseBody;

/**
 * A page of topics found by keyword.
 */
public class RequestTopicListLogic extends BaseLogic {

    public RequestTopicListLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        try (ResponseBody body = RetrofitManager.getInstance().create(NewsApi.class)
                .getTopicInfo(((TopicListParams) params).getMap()).execute().body()) {
            if (body == null) {
                return new TopicDetailJsonResponse();
            }
            TopicDetailJsonResponse response = GsonHolder.getSingletonGson().fromJson(body.string(), TopicDetailJsonResponse.class);
            response._success = true;
            return response;
        } catch (IOException e) {
            return new TopicDetailJsonResponse();
        }
    }
}
