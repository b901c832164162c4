package com.dravator.basic.dao.model.others.jsbridge;

/**
 * A picture a page names (to save or open).
 */
public class XhJsImageBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
