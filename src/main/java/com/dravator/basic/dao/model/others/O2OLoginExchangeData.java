package com.dravator.basic.dao.model.others;

import java.io.Serializable;

/**
 * The data the shop login exchange hands back: a time stamp and the login parameters.
 */
public class O2OLoginExchangeData implements Serializable {

    private String timeStamp;
    private String params;

    public O2OLoginExchangeData() {
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
