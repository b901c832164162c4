package com.dravator.basic.dao.model.events;


/**
 * Asks the page on show (or only the given fragment) to reload.
 */
public class RefreshEvent {

    private Object fragment;

    public Object getFragment() {
        return fragment;
    }

    public void setFragment(Object fragment) {
        this.fragment = fragment;
    }

    public RefreshEvent() {
    }
    
    public RefreshEvent(Object fragment) {
        this.fragment = fragment;
    }
    
}
