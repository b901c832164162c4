package com.dravator.basic.dao.logic.topic;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.model.params.news.TopicChildrenArticleParams;

import app.api.NewsApi;
import app.helper.NewsContentParser;
import app.ui.common.ApiResponse;

/**
 * The items of one group of a topic, from the group's JSON file.
 */
public class RequestTopicChannelLogic extends BaseLogic {

    public RequestTopicChannelLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        String path = ((TopicChildrenArticleParams) params).getGroupJsonPath();
        return NewsContentParser.parse(RetrofitManager.getInstance().create(NewsApi.class).getJsonContent(path).blockingFirst());
    }
}
