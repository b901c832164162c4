package com.dravator.basic.dao.model.events;


/**
 * The user's profile was changed.
 */
public class ModifyUserInfoEvent {

    public ModifyUserInfoEvent() {
    }
}
