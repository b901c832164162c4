package com.dravator.basic.dao.model.events;

/**
 * Posted when the play state of a detail page's vertical video changes; type 2 asks the other
 * players on screen to stop.
 */
public class DetailVerticalPlayStateEvent {

    private final int type;

    public DetailVerticalPlayStateEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
