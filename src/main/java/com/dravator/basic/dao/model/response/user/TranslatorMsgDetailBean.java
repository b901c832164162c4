package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;

/**
 * One translation reminder in full: its text and time, what sent it, and the page it points to.
 */
public class TranslatorMsgDetailBean implements Serializable {

    private String content;
    private String createTime;
    private int sourceType;
    private String url;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getUrl() {
        return url;
    }

}
