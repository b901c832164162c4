package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;

/**
 * The request body of the coupon list.
 */
public class CouponParam implements Serializable {

    public CouponParam() {
    }
}
