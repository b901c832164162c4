package com.dravator.basic.dao.model.others;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class O2OUrlData extends BaseResponse {

    public O2OUrlData() {
    }

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
