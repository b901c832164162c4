package com.dravator.basic.dao.model.events;


/**
 * The online time tracker paused (event 1) or started counting (event 0).
 */
public class OnlineTimeEvent {

    public static final int START = 0;
    public static final int PAUSE = 1;

    private final int event;

    public OnlineTimeEvent(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }
}
