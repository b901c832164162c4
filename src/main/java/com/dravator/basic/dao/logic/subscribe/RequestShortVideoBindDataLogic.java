package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.manager.NewsDataManager;
import com.dravator.basic.dao.model.params.news.ShortVideoParams;

import app.ui.common.ApiResponse;

/**
 * The praise, collect and comment data of a short video.
 */
public class RequestShortVideoBindDataLogic extends BaseLogic {

    public RequestShortVideoBindDataLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return new NewsDataManager(context).fetchShortVideos((ShortVideoParams) params);
    }
}
