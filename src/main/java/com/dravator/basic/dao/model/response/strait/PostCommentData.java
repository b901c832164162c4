package com.dravator.basic.dao.model.response.strait;

import java.io.Serializable;

/**
 * One comment in the strait circle: who wrote it (name, avatar, province), its text and time, and the post's id (contentId) and title.
 */
public class PostCommentData implements Serializable {

    private String id;
    private String userName;
    private String userImg;
    private String content;
    private String province;
    private String title;
    private String createtime;
    private String contentId;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getContent() {
        return content;
    }

    public String getProvince() {
        return province;
    }

    public String getTitle() {
        return title;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getContentId() {
        return contentId;
    }

}
