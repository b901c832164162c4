/*
 * Reports an ended batch as the loaded count, or as the loaded and failed counts.
 */
package ad.cache;

public interface AdCacheListener {
    void onMgcAdCacheLoaded(int loadedCount);
    void onMgcAdCacheError(int loadedCount, int errorCount);
}
