package com.dravator.basic.dao.model.response;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class CkxxAppConfigResponse extends BaseResponse {

    public CkxxAppConfigResponse() {
    }
}
