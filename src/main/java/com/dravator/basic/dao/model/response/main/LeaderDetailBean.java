package com.dravator.basic.dao.model.response.main;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class LeaderDetailBean extends BaseResponse {

    public LeaderDetailBean() {
    }
}
