package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.manager.NewsDataManager;
import com.dravator.basic.dao.model.params.news.GetFirstCommentListParams;

import app.ui.common.ApiResponse;

/**
 * A page of the first-level comments of a content.
 */
public class GetFirstCommentListLogic extends BaseLogic {

    public GetFirstCommentListLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return new NewsDataManager(context).fetchFirstComments((GetFirstCommentListParams) params);
    }
}
