package com.dravator.basic.dao.model.response.integral;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class IntegralTaskResponse extends BaseResponse {

    public IntegralTaskResponse() {
    }
}
