package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.manager.NewsDataManager;
import com.dravator.basic.dao.model.params.live.RequestLiveListParams;

import app.ui.common.ApiResponse;

/**
 * A page of all the lives, or of those that match a keyword.
 */
public class RequestLiveListLogic extends BaseLogic {

    public RequestLiveListLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return new NewsDataManager(context).fetchLiveList((RequestLiveListParams) params);
    }
}
