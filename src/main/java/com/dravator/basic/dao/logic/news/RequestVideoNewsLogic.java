package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.manager.NewsDataManager;
import com.dravator.basic.dao.model.params.news.VideoNewsParams;

import app.ui.common.ApiResponse;

/**
 * A page of video news, matching a keyword when one is given.
 */
public class RequestVideoNewsLogic extends BaseLogic {

    public RequestVideoNewsLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return new NewsDataManager(context).fetchVideoNews((VideoNewsParams) params);
    }
}
