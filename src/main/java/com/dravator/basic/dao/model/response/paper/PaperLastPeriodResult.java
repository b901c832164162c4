package com.dravator.basic.dao.model.response.paper;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class PaperLastPeriodResult extends BaseResponse {

    public PaperLastPeriodResult() {
    }
}
