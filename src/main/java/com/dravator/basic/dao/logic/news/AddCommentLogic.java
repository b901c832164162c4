package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.manager.NewsDataManager;
import com.dravator.basic.dao.model.params.news.AddCommentParams;

import app.ui.common.ApiResponse;

/**
 * Posts a news comment or reply.
 */
public class AddCommentLogic extends BaseLogic {

    public AddCommentLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return new NewsDataManager(context).addComment((AddCommentParams) params);
    }
}
