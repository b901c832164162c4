package com.dravator.basic.dao.model.response.config;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class AppConfigBean extends BaseResponse {

    public AppConfigBean() {
    }
}
