package com.dravator.basic.dao.model.others;

/**
 * A media account a page opens (nativeGetMediaId).
 */
public class X5MediaContentBean {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
