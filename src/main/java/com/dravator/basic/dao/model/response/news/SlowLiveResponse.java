package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The real-time address of a camera live (a slow live).
 */
public class SlowLiveResponse extends BaseResponse {

    private String url;

    public SlowLiveResponse() {
    }

    public String getUrl() {
        return url;
    }
}
