package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class OSSConfigBean extends BaseResponse {

    public OSSConfigBean() {
    }
}
