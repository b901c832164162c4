package com.dravator.basic.dao.model.events;

import androidx.fragment.app.Fragment;

/**
 * Asks one web page (fragment) to load another address.
 */
public class RefreshUrlEvent {

    private final Fragment fragment;
    private final String url;

    public RefreshUrlEvent(Fragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getUrl() {
        return url;
    }
}
