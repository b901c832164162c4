package com.dravator.basic.dao.model.response.config;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API: the app's theme settings ("json").
 */
public class AppConfigBean extends BaseResponse {

    private AppTheme json;

    public AppConfigBean() {
    }

    public AppTheme getJson() {
        return json;
    }

    public void setJson(AppTheme json) {
        this.json = json;
    }
}
