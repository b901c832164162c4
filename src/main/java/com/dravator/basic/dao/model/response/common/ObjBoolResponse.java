package com.dravator.basic.dao.model.response.common;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class ObjBoolResponse extends BaseResponse {

    /** Whether the request took effect. */
    private boolean obj;

    public ObjBoolResponse() {
    }

    public boolean isObj() {
        return obj;
    }
}
