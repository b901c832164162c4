package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * What inviting friends earns: the points per friend, how many friends the user invited, and the points they brought.
 */
public class GetInviteInfoResponse extends BaseResponse {

    private int integral;
    private int count;
    private int integralCount;

    public int getIntegral() {
        return integral;
    }

    public int getCount() {
        return count;
    }

    public int getIntegralCount() {
        return integralCount;
    }

}
