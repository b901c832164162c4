package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Whether another account already holds a phone: isReg 1, else 0.
 */
public class IsNeedMergeResult extends BaseResponse {

    private int isReg;

    public int getIsReg() {
        return isReg;
    }

}
