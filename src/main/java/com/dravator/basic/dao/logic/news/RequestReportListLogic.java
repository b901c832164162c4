package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.manager.NewsDataManager;
import com.dravator.basic.dao.model.params.live.ReportParams;

import app.ui.common.ApiResponse;

/**
 * A page of a live room's reports, read from the report file the room names (or from the report
 * API when no file is given).
 */
public class RequestReportListLogic extends BaseLogic {

    public RequestReportListLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return new NewsDataManager(context).fetchReports((ReportParams) params);
    }
}
