package com.dravator.basic.dao.model.events;

/**
 * Posted when a phone number was bound to the signed-in user.
 */
public class BindPhoneEvent {

    private final String phoneNum;

    public BindPhoneEvent(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPhoneNum() {
        return phoneNum;
    }
}
