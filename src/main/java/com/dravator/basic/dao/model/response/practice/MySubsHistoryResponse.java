package com.dravator.basic.dao.model.response.practice;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class MySubsHistoryResponse extends BaseResponse {

    public MySubsHistoryResponse() {
    }
}
