package com.dravator.basic.dao.model.response.allive;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API: the address of the service page.
 */
public class JxxwServiceUrlResponse extends BaseResponse {

    private String url;

    public JxxwServiceUrlResponse() {
    }

    public String getUrl() {
        return url;
    }
}
