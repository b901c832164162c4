package com.dravator.basic.dao.model.response.live;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * A page of a live room's reports, read from one of the room's report files: the reports, the
 * list's version (a new one when reports were added) and the file of the next page (empty on the
 * last).
 */
public class LiveReportListResult extends BaseResponse {

    private List<LiveReportBean> data;
    private String version;
    private String nextJsonUrl;

    public LiveReportListResult() {
    }

    public List<LiveReportBean> getData() {
        return data;
    }

    public String getVersion() {
        return version;
    }

    public String getNextJsonUrl() {
        return nextJsonUrl;
    }
}
