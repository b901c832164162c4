package com.dravator.basic.dao.model.response.subscribe;

import java.io.Serializable;

/**
 * A group of media accounts.
 */
public class MediaGroupItemBean implements Serializable {

    private String id;
    private String name;
    private String code;
    private String logo;
    private boolean select;

    public MediaGroupItemBean() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getLogo() {
        return logo;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
