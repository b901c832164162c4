package com.dravator.basic.dao.model.response.integral;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * A reply of the API: the integral rule, one entry per task code.
 */
public class IntegralTaskResponse extends BaseResponse {

    private List<IntegralTaskData> list;

    public IntegralTaskResponse() {
    }

    public List<IntegralTaskData> getList() {
        return list;
    }
}
