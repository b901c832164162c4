package com.dravator.basic.dao.model.events;

/**
 * Posted when a sign-up page asked for the logged-in user: the page's parameter and the user id.
 */
public class EntryUserIdEvent {

    private final String param;
    private final String userId;

    public EntryUserIdEvent(String param, String userId) {
        this.param = param;
        this.userId = userId;
    }

    public String getParam() {
        return param;
    }

    public String getUserId() {
        return userId;
    }
}
