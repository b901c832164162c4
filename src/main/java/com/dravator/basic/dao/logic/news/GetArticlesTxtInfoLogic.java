package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.manager.NewsDataManager;
import com.dravator.basic.dao.model.params.news.GetArticlesTxtInfoParams;

import app.ui.common.ApiResponse;

/**
 * The plain text of articles, for reading them aloud.
 */
public class GetArticlesTxtInfoLogic extends BaseLogic {

    public GetArticlesTxtInfoLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return new NewsDataManager(context).fetchArticleTxtInfo((GetArticlesTxtInfoParams) params);
    }
}
