package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Parcelable;
import app.ui.common.ApiResponse;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.manager.NewsDataManager;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;

/**
 * The detail of a news item (its static JSON, or the content/live detail API).
 */
public class RequestNewsDetailLogic extends BaseLogic {

    public RequestNewsDetailLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return new NewsDataManager(context).fetchNewsDetail((NewsDetailParams) params);
    }
}
