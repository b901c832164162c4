/*
 * Receives the parsed cached ad, its decoded text and its stored time.
 */
package ad.cache;

import bean.CachedAd;

public interface AdCacheCallback {
    void onCacheResult(CachedAd cachedAd, String str, long time);
}
