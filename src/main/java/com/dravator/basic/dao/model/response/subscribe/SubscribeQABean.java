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
    private int praiseCount;
    private int isPraise;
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

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public List<SubscribeQABean> getList() {
        return list;
    }
}
