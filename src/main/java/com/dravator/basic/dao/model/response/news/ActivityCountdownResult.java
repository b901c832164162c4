package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class ActivityCountdownResult extends BaseResponse {

    public ActivityCountdownResult() {
    }
}
