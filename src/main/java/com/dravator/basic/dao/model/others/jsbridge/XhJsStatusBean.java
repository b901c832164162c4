package com.dravator.basic.dao.model.others.jsbridge;

/**
 * The app's state sent to a page that asked for it (0 paused, 1 resumed, 2 closed).
 */
public class XhJsStatusBean {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
