/*
 * Stand-in for the user-action-report module's reply bean (com.dravator.module_uar, not in the
 * tree): the status and message of a report.
 */
package com.dravator.module_uar.bean.response;

public class UarBaseResponse {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
