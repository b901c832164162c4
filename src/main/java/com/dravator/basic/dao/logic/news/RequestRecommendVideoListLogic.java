package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Parcelable;
import app.ui.common.ApiResponse;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.manager.NewsDataManager;
import com.dravator.basic.dao.model.params.news.RecommendVideoListParam;

/**
 * A page of the recommended short videos.
 */
public class RequestRecommendVideoListLogic extends BaseLogic {

    public RequestRecommendVideoListLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return new NewsDataManager(context).fetchRecommendVideoList((RecommendVideoListParam) params);
    }
}
