package com.dravator.basic.dao.model.events;

/**
 * The home list's second floor: opened by pulling (statusOpenRefresh) or closed again
 * (statusFinishRefresh).
 */
public class TwoLevelRefreshEvent {

    public static final int statusOpenRefresh = 1;
    public static final int statusFinishRefresh = 2;

    public final int status;

    public TwoLevelRefreshEvent(int status) {
        this.status = status;
    }
}
