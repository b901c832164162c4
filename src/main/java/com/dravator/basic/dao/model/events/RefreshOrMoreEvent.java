package com.dravator.basic.dao.model.events;

/**
 * A child list of a page finished loading: the page's own refresh indicator may stop.
 */
public class RefreshOrMoreEvent {

    private final boolean canRefresh;

    public RefreshOrMoreEvent(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public boolean isCanRefresh() {
        return canRefresh;
    }
}
