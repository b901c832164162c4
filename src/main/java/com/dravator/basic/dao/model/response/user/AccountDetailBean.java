package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;

/**
 * One entry of the user's bean account: what it was, when, how many beans, and flow 1 for income (else spent).
 */
public class AccountDetailBean implements Serializable {

    private String info;
    private String createTime;
    private double amount;
    private int flow;

    public String getInfo() {
        return info;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getAmount() {
        return amount;
    }

    public int getFlow() {
        return flow;
    }

}
