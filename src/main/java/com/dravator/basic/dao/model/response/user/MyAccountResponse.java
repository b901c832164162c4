package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The signed-in user's account: its coins.
 */
public class MyAccountResponse extends BaseResponse {

    private String coin;

    public String getCoin() {
        return coin;
    }

}
