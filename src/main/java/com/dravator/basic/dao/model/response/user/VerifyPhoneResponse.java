package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Whether the user's phone is on the verified list.
 */
public class VerifyPhoneResponse extends BaseResponse {

    private boolean obj;

    public boolean isObj() {
        return obj;
    }

}
