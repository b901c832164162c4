package com.dravator.basic.dao.model.events;

/**
 * Asks the open web page to load another address.
 */
public class LoadUrlEvent {

    private final String url;

    public LoadUrlEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
