package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A count (the manuscripts waiting for review).
 */
public class NumResponse extends BaseResponse {

    private int num;

    public int getNum() {
        return num;
    }

}
