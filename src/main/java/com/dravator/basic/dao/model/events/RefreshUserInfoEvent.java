package com.dravator.basic.dao.model.events;

/**
 * Posted to have the Me tab load the user's details again.
 */
public class RefreshUserInfoEvent {

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
