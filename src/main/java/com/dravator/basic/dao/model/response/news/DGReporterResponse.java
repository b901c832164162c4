package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * The author list: its reporters ("data").
 */
public class DGReporterResponse extends BaseResponse {

    private List<DGReporterBean> data;

    public DGReporterResponse() {
    }

    public List<DGReporterBean> getData() {
        return data;
    }
}
