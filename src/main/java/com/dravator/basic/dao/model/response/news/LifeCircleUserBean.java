package com.dravator.basic.dao.model.response.news;

/**
 * A user of the life-circle style card.
 */
public class LifeCircleUserBean {

    private String userId;
    private String username;
    private String headimg;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }
}
