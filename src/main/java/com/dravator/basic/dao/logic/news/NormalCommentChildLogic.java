package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.manager.NewsDataManager;
import com.dravator.basic.dao.model.params.news.GetChildCommentListParams;

import app.ui.common.ApiResponse;

/**
 * A page of the replies to a news comment.
 */
public class NormalCommentChildLogic extends BaseLogic {

    public NormalCommentChildLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return new NewsDataManager(context).fetchChildComments((GetChildCommentListParams) params);
    }
}
