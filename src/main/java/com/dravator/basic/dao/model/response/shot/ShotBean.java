package com.dravator.basic.dao.model.response.shot;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class ShotBean extends BaseResponse {

    public ShotBean() {
    }
}
