package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.manager.NewsDataManager;
import com.dravator.basic.dao.model.params.news.NormalCommentPraiseParams;

import app.ui.common.ApiResponse;

/**
 * Takes back the praise of a news comment.
 */
public class NormalCommentDelPraiseLogic extends BaseLogic {

    public NormalCommentDelPraiseLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return new NewsDataManager(context).likeComment((NormalCommentPraiseParams) params);
    }
}
