package com.dravator.basic.dao.model.others;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class O2OUrlData extends BaseResponse {

    public O2OUrlData() {
    }
}
