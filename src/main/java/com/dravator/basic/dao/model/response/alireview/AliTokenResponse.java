package com.dravator.basic.dao.model.response.alireview;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class AliTokenResponse extends BaseResponse {

    public AliTokenResponse() {
    }
}
