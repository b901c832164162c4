package com.dravator.basic.dao.model.response.integral;

/**
 * One task of the integral rule: its code, whether it is on (power 1), the points it gives, and its
 * limit value (the seconds of reading, or the length of a comment, that earn the points).
 */
public class IntegralTaskData {

    private String code;
    private int power;
    private int limitValue;
    private int integral;

    public String getCode() {
        return code;
    }

    public int getPower() {
        return power;
    }

    public int getLimitValue() {
        return limitValue;
    }

    public int getIntegral() {
        return integral;
    }
}
