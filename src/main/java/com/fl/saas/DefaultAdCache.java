/* Stand-in for an internal of the FL ad SDK (com.fl.saas), which is not rebuilt: only the members the vendored com.fl.saas files call. */
package com.fl.saas;

import java.util.concurrent.ConcurrentHashMap;

import bean.CachedAd;

/** The in-memory ad cache. */
public class DefaultAdCache implements AdCache {
    private final ConcurrentHashMap<String, CachedAd> ads = new ConcurrentHashMap<>();

    @Override
    public CachedAd get(String key) {
        return key == null ? null : ads.get(key);
    }

    @Override
    public void put(String key, CachedAd ad) {
        if (key == null) {
            return;
        }
        if (ad == null) {
            ads.remove(key);
        } else {
            ads.put(key, ad);
        }
    }
}
