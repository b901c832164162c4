package com.fl.saas;

public interface AdCache {
    CachedAd get(String key);

    void put(String key, CachedAd ad);
}
