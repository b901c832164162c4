package com.dravator.basic.dao.model.others;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class DuiBaUrlData extends BaseResponse {

    public DuiBaUrlData() {
    }

    private String baseUrl;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
