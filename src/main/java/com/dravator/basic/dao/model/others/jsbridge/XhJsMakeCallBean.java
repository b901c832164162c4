package com.dravator.basic.dao.model.others.jsbridge;

/**
 * A number a page asks to call.
 */
public class XhJsMakeCallBean {

    private String tel;

    public String getTel() {
        return tel;
    }
}
