package com.dravator.basic.dao.model.response.common;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class ObjBoolResponse extends BaseResponse {

    public ObjBoolResponse() {
    }
}
