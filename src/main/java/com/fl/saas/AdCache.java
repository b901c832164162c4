/*
 * Key-based storage of CachedAd entries, read with get and written with put.
 */
package com.fl.saas;

import bean.CachedAd;

public interface AdCache {
    CachedAd get(String key);

    void put(String key, CachedAd ad);
}
