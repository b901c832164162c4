package com.dravator.basic.dao.model.response.uar;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class GetHotSearchListResponse extends BaseResponse {

    public GetHotSearchListResponse() {
    }
}
