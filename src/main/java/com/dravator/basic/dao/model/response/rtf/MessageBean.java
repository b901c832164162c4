package com.dravator.basic.dao.model.response.rtf;

import java.io.Serializable;

/**
 * One comment or message in a live program's chat.
 */
public class MessageBean implements Serializable {

    private String id;
    private String userId;
    private String txt;
    private String auditTime;
    private String activityUrl;
    private String resourcePath;
    private int resourceType;
    private int commentType;

    public MessageBean() {
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getTxt() {
        return txt;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public int getResourceType() {
        return resourceType;
    }

    public int getCommentType() {
        return commentType;
    }
}
