package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Parcelable;
import app.ui.common.ApiResponse;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.manager.NewsDataManager;
import com.dravator.basic.dao.model.params.live.LiveReportParams;

/**
 * The reports (picture-and-text posts) of a live room.
 */
public class RequestLiveReportListLogic extends BaseLogic {

    public RequestLiveReportListLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return new NewsDataManager(context).fetchLiveReports((LiveReportParams) params);
    }
}
