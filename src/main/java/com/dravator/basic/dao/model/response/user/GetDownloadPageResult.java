package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The address of the app's download page.
 */
public class GetDownloadPageResult extends BaseResponse {

    private String url;

    public String getUrl() {
        return url;
    }

}
