package com.dravator.basic.dao.model.others;

import java.io.Serializable;

/**
 * An organ of an institution (the right list); its page is found by its id and creation date.
 */
public class OrganBean implements Serializable {

    private String id;
    private String name;
    private String createTime;

    public OrganBean() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCreateTime() {
        return createTime;
    }
}
