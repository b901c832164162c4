package com.dravator.basic.dao.model.events;


/**
 * Posted when the user logs in, out or changes; userId is the new user's id (null when it is unknown or nobody).
 */
public class LoginSuccessEvent {

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public LoginSuccessEvent(String userId) {
        this.userId = userId;
    }

    /** An event that names no user (the acting media account changed). */
    public LoginSuccessEvent() {
        this(null);
    }
    
}
