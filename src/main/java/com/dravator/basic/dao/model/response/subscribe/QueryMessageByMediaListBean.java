package com.dravator.basic.dao.model.response.subscribe;

import java.io.Serializable;

/**
 * A private letter to a media account.
 */
public class QueryMessageByMediaListBean implements Serializable {

    private String id;
    private String mediaId;
    private String userName;
    private String content;
    private String createTime;

    public QueryMessageByMediaListBean() {
    }

    public String getId() {
        return id;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
