package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Parcelable;
import app.ui.common.ApiResponse;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.manager.NewsDataManager;

/**
 * The server time of the entry service.
 */
public class RequestEntryTimeStampLogic extends BaseLogic {

    public RequestEntryTimeStampLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return new NewsDataManager(context).entryTimeStamp();
    }
}
