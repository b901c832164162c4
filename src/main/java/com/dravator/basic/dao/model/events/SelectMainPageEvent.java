package com.dravator.basic.dao.model.events;


/**
 * Asks the main screen to show its first tab.
 */
public class SelectMainPageEvent {

    public SelectMainPageEvent() {
    }
}
