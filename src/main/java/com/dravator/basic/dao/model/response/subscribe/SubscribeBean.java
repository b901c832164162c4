package com.dravator.basic.dao.model.response.subscribe;

import java.io.Serializable;

/**
 * A media account in a list, and whether the user follows it (isSubscribe 1).
 */
public class SubscribeBean implements Serializable {

    private String id;
    private String name;
    private String logo;
    private String description;
    private String siteId;
    private String sourceType;
    private int isVipAuthentication;
    private int isSubscribe;

    public SubscribeBean() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getDescription() {
        return description;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public int getIsVipAuthentication() {
        return isVipAuthentication;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }
}
