package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;

/**
 * A rule of a task.
 */
public class RuleBean implements Serializable {

    private String code;
    private String price;
    private int value;

    public RuleBean() {
    }

    public String getCode() {
        return code;
    }

    public String getPrice() {
        return price;
    }

    public int getValue() {
        return value;
    }
}
