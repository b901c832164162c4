package com.dravator.basic.dao.model.response.subscribe;

import java.io.Serializable;
import java.util.List;

/**
 * A question to a media account with its answers.
 */
public class SubscribeQABean implements Serializable {

    private String id;
    private String mediaId;
    private String siteId;
    private String fileUrl;
    private String content;
    private String createTime;
    private int price;
    private List<SubscribeQABean> list;

    public SubscribeQABean() {
    }

    public String getId() {
        return id;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getPrice() {
        return price;
    }

    public List<SubscribeQABean> getList() {
        return list;
    }
}
