package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;

/**
 * One push message in full: title, text and time.
 */
public class PushMessageDetail implements Serializable {

    private String title;
    private String content;
    private String createtime;
    private int isTiming;
    private String timing;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getIsTiming() {
        return isTiming;
    }

    public String getTiming() {
        return timing;
    }

}
