package com.dravator.basic.dao.model.response.rtf;

import java.io.Serializable;

/**
 * One comment on an on-demand program.
 */
public class RftProgramCommentBean implements Serializable {

    private String id;
    private String userId;
    private String userName;
    private String userIcon;
    private String txt;
    private String createtime;

    public RftProgramCommentBean() {
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getTxt() {
        return txt;
    }

    public String getCreatetime() {
        return createtime;
    }
}
