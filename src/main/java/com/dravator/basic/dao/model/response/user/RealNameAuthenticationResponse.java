package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The answer to a real-name request: the page where the check goes on.
 */
public class RealNameAuthenticationResponse extends BaseResponse {

    private RealNameAuthenticationBean obj;

    public RealNameAuthenticationBean getObj() {
        return obj;
    }

}
