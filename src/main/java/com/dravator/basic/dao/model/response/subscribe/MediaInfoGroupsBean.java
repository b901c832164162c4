package com.dravator.basic.dao.model.response.subscribe;

import java.io.Serializable;

/**
 * A group a media account belongs to.
 */
public class MediaInfoGroupsBean implements Serializable {

    private String id;
    private String name;
    private String code;

    public MediaInfoGroupsBean() {
    }

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
