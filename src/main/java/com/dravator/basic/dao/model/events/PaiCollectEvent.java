package com.dravator.basic.dao.model.events;

/**
 * A pai-pai post was collected (state 1) or uncollected (0).
 */
public class PaiCollectEvent {

    private final int state;
    private final String id;

    public PaiCollectEvent(int state, String id) {
        this.state = state;
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public String getId() {
        return id;
    }
}
