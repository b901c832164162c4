package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Parcelable;
import app.ui.common.ApiResponse;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.manager.NewsDataManager;
import com.dravator.basic.dao.model.params.news.StyleCardContentsParams;

/**
 * A page of the contents of a style card.
 */
public class RequestStyleCardContentsLogic extends BaseLogic {

    public RequestStyleCardContentsLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return new NewsDataManager(context).fetchStyleCardContents((StyleCardContentsParams) params);
    }
}
