package com.dravator.basic.dao.newlive;

import com.dravator.basic.common.http.RetrofitManager;

/**
 * The client for the new live platform (liveapi/live/*, used when AppFeatureSwitch turns the new
 * platform on). It has its own connection pool and interceptors, and the same site settings for
 * its base URL.
 */
public class NewLivePlatformRetrofitManager extends RetrofitManager {

    private static volatile NewLivePlatformRetrofitManager instance;

    public static NewLivePlatformRetrofitManager getInstance() {
        if (instance == null) {
            synchronized (NewLivePlatformRetrofitManager.class) {
                if (instance == null) {
                    instance = new NewLivePlatformRetrofitManager();
                }
            }
        }
        return instance;
    }
}
