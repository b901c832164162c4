package com.dravator.basic.dao.model.others;

import app.ui.common.ApiResponse;

/**
 * The reply of the shop login exchange: status 200 and the login data in msg.
 */
public class O2OLoginExchangeResponse extends ApiResponse {

    private int status;
    private O2OLoginExchangeData msg;

    public O2OLoginExchangeResponse() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public O2OLoginExchangeData getMsg() {
        return msg;
    }

    public void setMsg(O2OLoginExchangeData msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return status == 200;
    }
    
}
