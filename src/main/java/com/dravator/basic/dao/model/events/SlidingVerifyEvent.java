package com.dravator.basic.dao.model.events;

/**
 * Posted when the slider check of the web page is passed: the id of the passed check, which the
 * code request then carries.
 */
public class SlidingVerifyEvent {

    private final String id;

    public SlidingVerifyEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
