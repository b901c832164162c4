package com.dravator.basic.dao.model.events;

/**
 * Posted when the signed-in user's phone number was changed to a new one.
 */
public class ModifyPhoneEvent {

    private final String phoneNum;

    public ModifyPhoneEvent(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPhoneNum() {
        return phoneNum;
    }
}
