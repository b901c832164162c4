package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Parcelable;
import app.ui.common.ApiResponse;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.manager.NewsDataManager;
import com.dravator.basic.dao.model.params.news.NewsRecommParams;

/**
 * A page of the recommendation feed.
 */
public class RequestNewsRecommLogic extends BaseLogic {

    public RequestNewsRecommLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return new NewsDataManager(context).fetchRecommendedNews((NewsRecommParams) params);
    }
}
