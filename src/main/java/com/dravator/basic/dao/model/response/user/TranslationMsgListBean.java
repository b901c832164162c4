package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;

/**
 * One translation reminder: its text and time.
 */
public class TranslationMsgListBean implements Serializable {

    private String id;
    private String content;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

}
