/*
 * Keeps ads per placement in the CacheDao store and runs batches of ad loads. saveCache,
 * deleteCache and fetchCache do their store work on the shared TaskExecutor and return at once;
 * fetchCache posts its result through mainHandler, so AdCacheCallback runs on the main thread.
 * startCache picks an AdCacheBase subclass by ad type and tracks it in the cache map by placement
 * ID. It wraps the caller's listener so the entry is dropped when the batch ends. isExpired
 * repeats the expiry formula that saveCache stores, using the time that saveCache returned.
 */
package ad.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.prirara.ad.sdk.core.AdLoader;
import com.prirara.ad.sdk.log.Logger2;
import task.TaskExecutor;
import cache.CacheDao;
import entity.CacheEntry;
import bean.CachedAd;
import app.device.StringCodec;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AdCacheManager {

    private String tag = AdCacheManager.class.getSimpleName();
    /**
     * Handler on the main looper; every fetchCache result is posted through it, so callbacks run
     * on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps a placement ID to the AdCacheBase loading for it. An entry lives from startCache until
     * that batch's completion report, and while it exists it blocks a second startCache for the
     * same ID.
     */
    private Map cache = new HashMap();

    private static AdCacheManager instance;
    /**
     * Creates the shared instance on first use; synchronized so two first callers cannot each
     * build one.
     */
    public static synchronized AdCacheManager getInstance() {
        if (instance == null) {
            instance = new AdCacheManager();
        }
        return instance;
    }

    /**
     * 获取广告缓存数量
     *
     * @param placementId
     * @return cacheCount 缓存广告数量
     */
    public int getCacheCount(String placementId) {
        // Reads the count on the calling thread, unlike the other store methods, which go through
        // the executor.
        Logger2.debug(tag, "getADCacheCount");
        CacheDao cacheDao = CacheDao.getInstance();
        return cacheDao.getCount(placementId);
    }

    /**
     * 删除广告缓存
     *
     * @param id
     */
    public long deleteCache(final long id) {
        Logger2.debug(tag, "delAdCache");
        // The delete is only queued, and the given id is returned at once, so the return value
        // says nothing about whether the row was removed; the outcome is only logged.
        TaskExecutor.getInstance()
                .getExecutor()
                .execute(
                        new Runnable() {
                            @Override
                            public void run() {
                                CacheDao cacheDao = CacheDao.getInstance();
                                boolean rs = cacheDao.deleteById(id);
                                if (rs) {
                                    Logger2.debug(tag, "delete cache success");
                                } else {
                                    Logger2.debug(tag, "delete cache error");
                                }
                            }
                        });
        return id;
    }

    /**
     * 广告缓存，异步写入，返回缓存时间
     *
     * @param placementId
     * @param value
     * @param duration 有效时长（分钟）
     * @return time
     */
    public long saveCache(final String placementId, final String value, final int duration) {
        Logger2.debug(tag, "onAdCache");
        final Date now = new Date();
        // The timestamp is taken on the calling thread, so the value returned matches the time
        // written into the entry even though the insert runs later.
        final long time = now.getTime();
        TaskExecutor.getInstance()
                .getExecutor()
                .execute(
                        new Runnable() {
                            @Override
                            public void run() {
                                int seconds = duration * 60;
                                // Duration is in minutes: 30 adds 30 × 60 × 1000 = 1,800,000 ms to
                                // the save time.
                                long expireTime = time + seconds * 1000;
                                // The value is stored encoded; fetchCache decodes it with
                                // StringCodec before parsing.
                                String v = StringCodec.encode(value);
                                CacheEntry entry = new CacheEntry();
                                entry.setPlacementId(placementId);
                                entry.setTime(time);
                                entry.setExpireTime(expireTime);
                                entry.setValue(v);

                                CacheDao cacheDao = CacheDao.getInstance();
                                // An insert failure is only logged; the caller already holds its
                                // timestamp and is not told.
                                boolean rs = cacheDao.insert(entry);
                                if (rs) {
                                    Logger2.debug(tag, "insert cache success");
                                } else {
                                    Logger2.debug(tag, "insert cache error");
                                }
                            }
                        });
        return time;
    }

    /**
     * 获取有效广告缓存
     *
     * @param placementId
     * @param callback
     */
    public void fetchCache(final String placementId, final AdCacheCallback callback) {
        Logger2.debug(tag, "getADCache");
        TaskExecutor.getInstance()
                .getExecutor()
                .execute(
                        new Runnable() {
                            @Override
                            public void run() {
                                CacheDao cacheDao = CacheDao.getInstance();
                                // The query runs off the main thread, and the store decides which
                                // entry comes back for the placement.
                                final CacheEntry entry = cacheDao.query(placementId);
                                if (entry != null) {
                                    String value = entry.getValue();
                                    value = StringCodec.decode(value);
                                    // The decoded text is parsed into a CachedAd and is also
                                    // passed unparsed as the second callback argument.
                                    CachedAd cacheAd = CachedAd.fromJson(value);
                                    final String flag = value;
                                    mainHandler.post(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The null check for the callback runs on the main
                                                    // thread, so the store query happens even when no
                                                    // callback is given.
                                                    if (callback != null) {
                                                        callback.onCacheResult(cacheAd, flag, entry.getTime());
                                                    }
                                                }
                                            });
                                } else {
                                    mainHandler.post(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (callback != null) {
                                                        // A missing entry is reported as a null ad, null
                                                        // text and time 0, posted to the main thread just
                                                        // like a hit.
                                                        callback.onCacheResult(null, null, 0);
                                                    }
                                                }
                                            });
                                }
                            }
                        });
    }

    /**
     * 开始广告缓存
     *
     * @param context
     * @param placementId
     * @param count
     * @param type
     * @param extras
     * @param listener
     */
    public boolean startCache(Context context, final String placementId, int count, AdLoader type, int width, int height,Map<String,String> extras, AdCacheListener listener) {
        // A rejected request returns false and the caller's listener gets no callback for it.
        if (cache.get(placementId) != null) {
            //存在相同的缓存，不处理
            return false;
        }

        AdCacheBase cacheAd = null;
        // Chooses the subclass from the five AdLoader types; each loads its own kind of ad object
        // and reports through the wrapping listener set below.
        if (type == AdLoader.BANNER) {
            cacheAd = new BannerAdCache();
        } else if (type == AdLoader.INTERSTITIAL) {
            cacheAd = new InterstitialAdCache();
        } else if (type == AdLoader.FEED) {
            cacheAd = new FeedAdCache();
        } else if (type == AdLoader.REWARD) {
            cacheAd = new RewardAdCache();
        } else if (type == AdLoader.SPLASH) {
            cacheAd = new SplashAdCache();
        }
        // Every setting must be in place before loadAds, which reads count, size and extras while
        // creating the ads.
        cacheAd.setContext(context);
        cacheAd.setPlacementId(placementId);
        cacheAd.setCount(count);
        cacheAd.setWidth(width);
        cacheAd.setHeight(height);
        cacheAd.setExtras(extras);
        // The wrapper frees the placement before forwarding, so the caller's listener can start a
        // new batch for the same ID from inside its callback.
        cacheAd.setListener(new AdCacheListener() {

            @Override
            public void onMgcAdCacheLoaded(int loadedCount) {
                cache.remove(placementId);
                if (listener != null) {
                    listener.onMgcAdCacheLoaded(loadedCount);
                }
            }

            @Override
            public void onMgcAdCacheError(int loadedCount, int errorCount) {
                cache.remove(placementId);
                if (listener != null) {
                    listener.onMgcAdCacheError(loadedCount, errorCount);
                }
            }
        });
        //开始广告缓存
        cache.put(placementId, cacheAd);
        // The map entry is added before loadAds, so a completion reported during loadAds removes
        // it instead of leaving it behind.
        cacheAd.loadAds();
        return true;
    }

    public boolean isExpired(String placementId, long time, int duration) {
        int seconds = duration * 60;
        // Same formula as saveCache: time 1,000,000 with duration 1 gives an expiry of 1,060,000
        // ms.
        long expireTime = time + seconds * 1000;

        Date now = new Date();
        long currentTime = now.getTime();
        // Expiry is inclusive: at exactly expireTime the entry already counts as expired.
        return expireTime <= currentTime;
    }
}
