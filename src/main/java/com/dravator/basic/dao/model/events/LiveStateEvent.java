package com.dravator.basic.dao.model.events;

/**
 * Posted when the user books or cancels a live: the live's id and whether it is booked now.
 */
public class LiveStateEvent {

    private final String mainId;
    private final boolean order;

    public LiveStateEvent(String mainId, boolean order) {
        this.mainId = mainId;
        this.order = order;
    }

    public String getMainId() {
        return mainId;
    }

    public boolean getOrder() {
        return order;
    }
}
