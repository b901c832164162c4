package com.dravator.basic.dao.model.response.main;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class RunTypeJsonResponse extends BaseResponse {

    private String runType;

    public RunTypeJsonResponse() {
    }

    public String getRunType() {
        return runType;
    }

    public void setRunType(String runType) {
        this.runType = runType;
    }
}
