package com.dravator.basic.dao.logic.topic;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.topic.TopicArticleParams;
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse;

import java.io.IOException;

import app.api.NewsApi;
import app.ui.common.ApiResponse;
import json.GsonHolder;
import okhttp3.ResponseBody;

/**
 * A topic's detail from its static JSON file (detailJsonPath, a full URL).
 */
public class RequestTopicDetailJsonLogic extends BaseLogic {

    public RequestTopicDetailJsonLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        String path = ((TopicArticleParams) params).getDetailJsonPath();
        try (ResponseBody body = RetrofitManager.getInstance().create(NewsApi.class).getJsonContent(path).blockingFirst()) {
            TopicDetailJsonResponse response = GsonHolder.getSingletonGson().fromJson(body.string(), TopicDetailJsonResponse.class);
            response._success = true;
            if (response.status == 0) {
                response.status = 200;
            }
            return response;
        } catch (IOException e) {
            return new TopicDetailJsonResponse();
        }
    }
}
