package com.dravator.basic.dao.model.events;

/**
 * Posted after a change of the user's media account: RELOAD_USER_INFO has the user's details
 * fetched again, RELOAD_USER_UI has the Me tab redraw them from what is stored.
 */
public class MediaCheckEvent {

    public static final int RELOAD_USER_INFO = 1;
    public static final int RELOAD_USER_UI = 2;

    private final int type;

    public MediaCheckEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
