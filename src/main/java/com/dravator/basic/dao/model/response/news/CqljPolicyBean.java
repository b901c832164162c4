package com.dravator.basic.dao.model.response.news;

import java.io.Serializable;

/**
 * A part of a reply: one policy of the policy search, its name and when it was issued.
 */
public class CqljPolicyBean implements Serializable {

    private String id;
    private String name;
    private String createTime;

    public CqljPolicyBean() {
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
