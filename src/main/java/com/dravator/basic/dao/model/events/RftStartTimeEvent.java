package com.dravator.basic.dao.model.events;


/**
 * A radio/TV live started (true) or stopped (false) its timer.
 */
public class RftStartTimeEvent {

    private boolean startTime;

    public boolean isStartTime() {
        return startTime;
    }

    public void setStartTime(boolean startTime) {
        this.startTime = startTime;
    }

    public RftStartTimeEvent(boolean startTime) {
        this.startTime = startTime;
    }
    
}
