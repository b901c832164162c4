package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;

/**
 * The request body of the coupon list.
 */
public class CouponParam implements Serializable {

    private int pageNum;
    private int pageSize;
    private int status;

    public CouponParam() {
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /** The coupons' state (0: usable). */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
