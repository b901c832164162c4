package com.dravator.basic.dao.model.response.subscribe;

import java.io.Serializable;

/**
 * A tab of a media account's home page: a service (type 1, by its service code), a web page
 * (linkUrl) or a list of the account's news of that category.
 */
public class MediaCategoryBean implements Serializable {

    private String id;
    private String name;
    private int type;
    private String serviceCode;
    private String linkUrl;

    public MediaCategoryBean() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
