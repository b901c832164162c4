package com.dravator.basic.dao.model.response.paper;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * The latest issues of the e-paper, newest first.
 */
public class PaperLastPeriodResult extends BaseResponse {

    private List<LastPeriodBean> list;

    public PaperLastPeriodResult() {
    }

    public List<LastPeriodBean> getList() {
        return list;
    }
}
