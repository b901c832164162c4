package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Parcelable;
import app.ui.common.ApiResponse;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.manager.NewsDataManager;
import com.dravator.basic.dao.model.params.news.AlreadyPraiseVideoListParams;

/**
 * A page of the videos the user praised.
 */
public class RequestPraiseVideoListResultLogic extends BaseLogic {

    public RequestPraiseVideoListResultLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return new NewsDataManager(context).fetchAlreadyPraisedVideos((AlreadyPraiseVideoListParams) params);
    }
}
