package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class CouponResponse extends BaseResponse {

    private int total;

    public CouponResponse() {
    }

    /** How many coupons the user holds in all. */
    public int getTotal() {
        return total;
    }
}
