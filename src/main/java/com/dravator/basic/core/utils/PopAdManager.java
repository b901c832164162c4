package com.dravator.basic.core.utils;

import app.helper.AdvertManager;

/**
 * The daily refresh of the pop-up adverts (CoreApplication.initAnalyticsCache): the site's
 * adverts are loaded again.
 */
public final class PopAdManager {

    private PopAdManager() {
    }

    public static void refresh() {
        AdvertManager.getInstance().loadAdverts();
    }
}
