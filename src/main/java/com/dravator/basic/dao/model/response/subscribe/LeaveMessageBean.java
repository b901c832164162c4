package com.dravator.basic.dao.model.response.subscribe;

import java.io.Serializable;

/**
 * A message the user left to a media account.
 */
public class LeaveMessageBean implements Serializable {

    private String id;
    private String mediaId;
    private String content;
    private String createTime;

    public LeaveMessageBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
