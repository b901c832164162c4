package com.dravator.basic.dao.model.response.news;

import java.io.Serializable;

/**
 * The article part of a news item.
 */
public class NewsArticleBean implements Serializable {

    public NewsArticleBean() {
    }

    private String createtime;

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
