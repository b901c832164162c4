package com.dravator.basic.dao.model.events;

/**
 * A news item was praised (attend) or the praise withdrawn elsewhere; lists update its row.
 */
public class NRRPraiseEvent {

    private final String id;
    private final boolean attend;

    public NRRPraiseEvent(String id, boolean attend) {
        this.id = id;
        this.attend = attend;
    }

    public String getId() {
        return id;
    }

    public boolean isAttend() {
        return attend;
    }
}
