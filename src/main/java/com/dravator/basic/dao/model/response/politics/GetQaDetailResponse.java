package com.dravator.basic.dao.model.response.politics;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class GetQaDetailResponse extends BaseResponse {

    public GetQaDetailResponse() {
    }
}
