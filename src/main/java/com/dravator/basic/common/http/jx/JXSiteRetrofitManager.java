package com.dravator.basic.common.http.jx;

import com.dravator.basic.common.http.RetrofitManager;

/**
 * The client for the content of a partner site's channels ("other" channel source). It has its own
 * connection pool and interceptors, and the same site settings for its base URL.
 */
public class JXSiteRetrofitManager extends RetrofitManager {

    private static volatile JXSiteRetrofitManager instance;

    public static JXSiteRetrofitManager getInstance() {
        if (instance == null) {
            synchronized (JXSiteRetrofitManager.class) {
                if (instance == null) {
                    instance = new JXSiteRetrofitManager();
                }
            }
        }
        return instance;
    }
}
