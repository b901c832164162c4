package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API: the points that an event added, for the task code, the day it counted on
 * (time) and whether points are on (power 1) or off for the rest of that day (power 0).
 */
public class AddIntegralResponse extends BaseResponse {

    private String code;
    private String time;
    private int power;
    private int integral;

    public AddIntegralResponse() {
    }

    public String getCode() {
        return code;
    }

    public String getTime() {
        return time;
    }

    public int getPower() {
        return power;
    }

    public int getIntegral() {
        return integral;
    }
}
