package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Parcelable;
import app.ui.common.ApiResponse;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.manager.NewsDataManager;

/**
 * The server time of the vote service.
 */
public class RequestVoteTimeStampLogic extends BaseLogic {

    public RequestVoteTimeStampLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return new NewsDataManager(context).TimeStamp();
    }
}
