package com.dravator.basic.dao.model.response.uar;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class GetLabelListResponse extends BaseResponse {

    public GetLabelListResponse() {
    }
}
