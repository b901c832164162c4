package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.manager.NewsDataManager;
import com.dravator.basic.dao.model.params.subscribe.SearchLiveTypeParams;

import app.ui.common.ApiResponse;

/**
 * A page of a media account's live contents, optionally found by keyword.
 */
public class SearchLiveTypeLogic extends BaseLogic {

    public SearchLiveTypeLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return new NewsDataManager(context).searchLiveType((SearchLiveTypeParams) params);
    }
}
