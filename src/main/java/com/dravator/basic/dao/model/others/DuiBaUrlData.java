package com.dravator.basic.dao.model.others;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class DuiBaUrlData extends BaseResponse {

    public DuiBaUrlData() {
    }
}
