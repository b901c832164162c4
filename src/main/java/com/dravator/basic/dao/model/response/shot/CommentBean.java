package com.dravator.basic.dao.model.response.shot;

import java.io.Serializable;

/**
 * One comment on a shot: its text, author and time, and the comment it answers.
 */
public class CommentBean implements Serializable {

    private String id;
    private String content;
    private String userName;
    private String headimg;
    private long createtime;
    private String pid;
    private String replyUserName;
    private String shootTitle;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadimg() {
        return headimg;
    }

    public long getCreatetime() {
        return createtime;
    }

    public String getPid() {
        return pid;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public String getHeadImage() {
        return headimg;
    }

    public String getReplyName() {
        return replyUserName;
    }

    /** The title of the shot the comment is on. */
    public String getShootTitle() {
        return shootTitle;
    }
}
