/*
 * Keeps a persistent, per-placement cache of ad responses in a lazily created AdCachePool store,
 * behind a singleton. Writes through put remove any earlier entry with the same placeId and reqId,
 * compute the expiry and bid-availability times, insert the entry, then trim the placement to the
 * configured maximum size. The query, claim and put paths sweep expired rows first. Work on the
 * same placeId is serialized by a lock object per placement, and expiry sweeps are serialized by a
 * separate lock. Entries removed by sweeps or trimming are rebuilt into ads and passed to AdFilter
 * after those locks are released. The cache operations do nothing, or return null or false, when
 * caching is disabled, an id is empty or no context exists yet, and they log and swallow any
 * Throwable.
 */
package com.fl.saas;

import android.content.Context;
import android.text.TextUtils;

import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import task.TaskExecutor;

public class AdCachePool2 {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed object.
     */
    private static volatile AdCachePool2 instance;
    /**
     * Maps each placeId to the lock object that serializes store operations for that placement.
     */
    private final ConcurrentHashMap locks = new ConcurrentHashMap();
    /**
     * Guards expiry sweeps only. Sweeps always run before a placement lock is taken, never inside
     * one, so the two locks are never held together.
     */
    private final Object expireLock = new Object();
    /**
     * Created on first use by getStore, because the store needs a Context that may not exist yet.
     */
    private volatile AdCachePool dbHelper;

    private AdCachePool2() {
    }


    /**
     * Returns null, and caches nothing, while DeviceUtil has no Context, so a later call tries
     * again.
     */
    private AdCachePool getStore() {
        if (dbHelper != null) {
            return dbHelper;
        }
        synchronized (this) {
            if (dbHelper == null) {
                Context ctx = DeviceUtil.getContext();
                if (ctx == null) {
                    return null;
                }
                dbHelper = new AdCachePool(ctx);
            }
        }
        return dbHelper;
    }

    public static AdCachePool2 getInstance() {
        if (instance == null) {
            synchronized (AdCachePool2.class) {
                if (instance == null) {
                    instance = new AdCachePool2();
                }
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        return CacheWaitConfig.isEnabled();
    }

    private long getExpireDuration() {
        // 30 × 60 × 1000 = 1,800,000 ms, which is 30 minutes.
        return 30 * 60 * 1000L;
    }

    /**
     * putIfAbsent makes two threads racing on a new placeId end up with the same lock object. The
     * losing thread's new object is simply dropped.
     */
    private Object getLock(String placeId) {
        Object lock = locks.get(placeId);
        if (lock != null) {
            return lock;
        }
        Object newLock = new Object();
        Object existing = locks.putIfAbsent(placeId, newLock);
        return existing != null ? existing : newLock;
    }

    /**
     * Sweeps expired rows, then asks the store, under the placement lock, to take an entry for
     * bidding using the current time and the 30-minute duration. Returns null when nothing
     * qualifies.
     */
    public CacheEntry claim(String placeId) {
        if (!isEnabled() || TextUtils.isEmpty(placeId)) {
            return null;
        }
        try {
            AdCachePool store = getStore();
            if (store == null) {
                return null;
            }
            long now = System.currentTimeMillis();
            removeExpired(store, now);
            synchronized (getLock(placeId)) {
                CacheEntry entry = store.takeForBidding(placeId, now, getExpireDuration());
                if (entry != null) {
                    logEvent("claim", entry.placeId, entry.reqId, entry.price, entry.expireAt);
                }
                return entry;
            }
        } catch (Throwable e) {
            LogcatUtil.debug(e);
            return null;
        }
    }

    /**
     * Same sweep and locking as claim, but looks the entry up with findBiddable and does not pass
     * the claim duration.
     */
    public CacheEntry query(String placeId) {
        if (!isEnabled() || TextUtils.isEmpty(placeId)) {
            return null;
        }
        try {
            AdCachePool store = getStore();
            if (store == null) {
                return null;
            }
            long now = System.currentTimeMillis();
            removeExpired(store, now);
            synchronized (getLock(placeId)) {
                CacheEntry entry = store.findBiddable(placeId, now);
                if (entry != null) {
                    logEvent("query", entry.placeId, entry.reqId, entry.price, entry.expireAt);
                }
                return entry;
            }
        } catch (Throwable e) {
            LogcatUtil.debug(e);
            return null;
        }
    }

    public void clearExpired() {
        if (!isEnabled()) {
            return;
        }
        try {
            AdCachePool store = getStore();
            if (store == null) {
                return;
            }
            removeExpired(store, System.currentTimeMillis());
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
    }

    /**
     * Returns null both when nothing was claimed and when the claimed entry's payload does not
     * parse into an ad.
     */
    public AdSource2 claimAd(String placeId) {
        CacheEntry entry = claim(placeId);
        if (entry == null) {
            return null;
        }
        return toAd(entry);
    }

    /**
     * Lists and deletes expired rows while holding expireLock, keeping the deleted entries.
     * AdFilter is then notified outside the lock, so slow processing there does not block other
     * sweeps.
     */
    private void removeExpired(AdCachePool store, long now) {
        List<CacheEntry> removedForSync;
        synchronized (expireLock) {
            List<CacheEntry> expired = store.listExpired(now);
            if (expired == null || expired.isEmpty()) {
                return;
            }
            removedForSync = new ArrayList<>();
            for (int i = 0; i < expired.size(); i++) {
                CacheEntry entry = expired.get(i);
                if (entry == null) {
                    continue;
                }
                logEvent("delete_expired", entry.placeId, entry.reqId, entry.price, entry.expireAt);
                store.deleteById(entry.id);
                removedForSync.add(entry);
            }
        }
        syncRemoved(removedForSync);
    }

    /**
     * Reads the row before updating it so the log shows the values that were replaced. The log
     * line appears only when the row existed and the update changed at least one row.
     */
    private void markCanBidTrue(String placeId, String reqId, int price, int layerIndex, int layerRank) {
        if (!isEnabled() || TextUtils.isEmpty(placeId) || TextUtils.isEmpty(reqId)) {
            return;
        }
        try {
            AdCachePool store = getStore();
            if (store == null) {
                return;
            }
            synchronized (getLock(placeId)) {
                CacheEntry before = store.findByPlaceAndReq(placeId, reqId);
                int updated = store.updateBidResult(placeId, reqId, true, price, layerIndex, layerRank);
                if (before != null && updated > 0) {
                    logEvent("mark_can_bid_true", before.placeId, before.reqId, before.price, before.expireAt);
                }
            }
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
    }

    /**
     * Stored expireAt and createdAt override the payload's values only when they are positive. A
     * zero in the store keeps whatever the parsed payload carried.
     */
    private AdSource2 toAd(CacheEntry entry) {
        AdSource2 ad = AdCacheJson.fromCacheJson(entry.payload);
        if (ad == null) {
            return null;
        }
        if (entry.expireAt > 0) {
            ad.expireAt = entry.expireAt;
        }
        if (entry.createdAt > 0) {
            ad.cacheTime = entry.createdAt;
        }
        return ad;
    }

    public void deleteByReqId(String placeId, String reqId) {
        if (!isEnabled() || TextUtils.isEmpty(placeId) || TextUtils.isEmpty(reqId)) {
            return;
        }
        try {
            AdCachePool store = getStore();
            if (store == null) {
                return;
            }
            synchronized (getLock(placeId)) {
                CacheEntry old = store.findByPlaceAndReq(placeId, reqId);
                if (old != null) {
                    logEvent("delete_by_req_id", old.placeId, old.reqId, old.price, old.expireAt);
                }
                store.deleteByPlaceAndReq(placeId, reqId);
            }
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
    }

    /**
     * Sweeps expired rows before marking, so an entry that has already expired is removed rather
     * than marked.
     */
    private void refreshAndMarkCanBid(String placeId, String reqId, int price, int layerIndex, int layerRank) {
        clearExpired();
        markCanBidTrue(placeId, reqId, price, layerIndex, layerRank);
    }

    /**
     * Order of preference: the ad's own cacheTime, then the save time in the JSON, then the
     * fallback. The chosen value is written back to the ad. For example, with cacheTime 0 and no
     * save time in the JSON, now is used and stored on the ad.
     */
    private long resolveCacheTime(AdSource2 ad, String cacheJson, long fallback) {
        if (ad.cacheTime > 0) {
            return ad.cacheTime;
        }
        long saveTime = AdCacheJson.getSaveTime(cacheJson);
        if (saveTime > 0) {
            ad.cacheTime = saveTime;
            return saveTime;
        }
        ad.cacheTime = fallback;
        return fallback;
    }

    private void delete(String placeId, String reqId) {
        deleteByReqId(placeId, reqId);
    }

    private void logEvent(String event, String placeId, String reqId, int price, long expireAt) {
        // Produces lines such as "cache_put placeId=p1 reqId=r1 price=100 expireAt=…".
        LogcatUtil.d("FLSDK-AdCachePool", "cache_" + event +
                " placeId=" + placeId +
                " reqId=" + reqId +
                " price=" + price +
                " expireAt=" + expireAt);
    }

    /**
     * Reads the ad's fields before dispatching, so the background task uses the values as they
     * were at call time even if the ad changes later.
     */
    public void markCanBid(AdSource2 ad, int price) {
        if (!isEnabled() || ad == null) {
            return;
        }
        String placeId = ad.placeId;
        String reqId = ad.reqId;
        if (TextUtils.isEmpty(placeId) || TextUtils.isEmpty(reqId)) {
            return;
        }
        int layerIndex = ad.layerIndex;
        int layerRank = ad.layerRank;
        TaskExecutor.getInstance().execute(() -> refreshAndMarkCanBid(placeId, reqId, price, layerIndex, layerRank));
    }

    /**
     * Does not check isEnabled itself; deleteByReqId performs that check on the worker thread.
     */
    public void deleteAd(AdSource2 ad) {
        if (ad == null) {
            return;
        }
        String placeId = ad.placeId;
        String reqId = ad.reqId;
        if (TextUtils.isEmpty(placeId) || TextUtils.isEmpty(reqId)) {
            return;
        }
        TaskExecutor.getInstance().execute(() -> delete(placeId, reqId));

    }

    public void putAd(AdSource2 ad, boolean can) {
        if (ad == null) {
            return;
        }
        put(ad.placeId, ad, ad.cacheJson, can);
    }

    /**
     * Needs a non-empty placeId and cacheJson and a non-null ad; otherwise nothing is stored.
     */
    public void put(String placeId, AdSource2 ad, String cacheJson, boolean can) {
        if (!isEnabled() || TextUtils.isEmpty(placeId) || ad == null || TextUtils.isEmpty(cacheJson)) {
            return;
        }
        try {
            AdCachePool store = getStore();
            if (store == null) {
                return;
            }
            long now = System.currentTimeMillis();
            removeExpired(store, now);
            List<CacheEntry> removedForSync;
            synchronized (getLock(placeId)) {
                // A null reqId is stored as an empty string. Deduplication is skipped for it, so
                // such entries pile up until they expire or are trimmed as overflow.
                String reqId = ad.reqId == null ? "" : ad.reqId;
                if (!TextUtils.isEmpty(reqId)) {
                    CacheEntry old = store.findByPlaceAndReq(placeId, reqId);
                    if (old != null) {
                        logEvent("delete_dedup", old.placeId, old.reqId, old.price, old.expireAt);
                        store.deleteByPlaceAndReq(placeId, reqId);
                    }
                }
                CacheEntry entry = new CacheEntry();
                entry.placeId = placeId;
                entry.reqId = reqId;
                entry.price = ad.getPrice();
                // resolveExpireAt may already fill in ad.cacheTime, and the next call returns that
                // same value, so createdAt matches the base used for expiry.
                entry.expireAt = resolveExpireAt(ad, cacheJson, now);
                entry.payload = cacheJson;
                entry.createdAt = resolveCacheTime(ad, cacheJson, now);
                entry.canBid = can;
                // Bidding opens bidLifeTime seconds after createdAt. For example, createdAt
                // 1,000,000 with bidLifeTime 60 gives 1,060,000.
                entry.bidAvailableAt = computeExpireAt(ad, entry.createdAt);
                entry.status = 0;
                entry.layerIndex = ad.layerIndex;
                entry.layerRank = ad.layerRank;
                long inserted = store.insert2(entry);
                // Only a non-negative result from insert2 is logged as a put.
                if (inserted >= 0) {
                    logEvent("put", entry.placeId, entry.reqId, entry.price, entry.expireAt);
                }
                // Trimming happens inside the placement lock, so the count check and the deletes
                // see the same set of rows. The AdFilter sync runs after the lock is released.
                removedForSync = removeOverflow(placeId, store);
            }
            syncRemoved(removedForSync);
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
    }

    /**
     * Rebuilds each removed ad from its payload, copies the stored status and layer fields onto
     * it, and runs it through AdFilter. Null entries are skipped.
     */
    private void syncRemoved(List<CacheEntry> removedList) {
        if (removedList == null || removedList.isEmpty()) {
            return;
        }
        for (int i = 0; i < removedList.size(); i++) {
            CacheEntry entry = removedList.get(i);
            if (entry == null) {
                continue;
            }
            syncAdState(entry.payload, entry.status, entry.layerIndex, entry.layerRank);
        }
    }

    private void syncAdState(String cacheJson, int status, int layerIndex, int layerRank) {
        try {
            AdSource2 ad = AdCacheJson.fromCacheJson(cacheJson);
            if (ad == null) {
                return;
            }
            ad.status = status;
            ad.layerIndex = layerIndex;
            ad.layerRank = layerRank;
            AdFilter.getInstance().process(ad);
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
    }

    /**
     * Converts seconds to milliseconds and defaults to 1800 s when the lifetime is zero or
     * negative. Multiplying by 1000L widens to long, so a large int lifetime cannot overflow.
     */
    private long computeExpireAt(AdSource2 ad, long fallback) {
        int lifeTime = ad == null ? 0 : ad.bidLifeTime;
        if (lifeTime <= 0) {
            lifeTime = 30 * 60;
        }
        return fallback + lifeTime * 1000L;
    }

    /**
     * Order of preference: the ad's expireAt, then the JSON's expireAt, then cacheTime plus
     * effectTime seconds (default 1800). For example, cacheTime 1,000,000 with effectTime 0 gives
     * 1,000,000 + 1,800,000 = 2,800,000. The result is written back to ad.expireAt.
     */
    private long resolveExpireAt(AdSource2 ad, String cacheJson, long fallback) {
        if (ad.expireAt > 0) {
            return ad.expireAt;
        }
        long expireAt = AdCacheJson.getExpireAt(cacheJson);
        if (expireAt > 0) {
            ad.expireAt = expireAt;
            return expireAt;
        }
        long cacheTime = resolveCacheTime(ad, cacheJson, fallback);
        int effect = ad.effectTime;
        if (effect <= 0) {
            effect = 30 * 60;
        }
        ad.expireAt = cacheTime + effect * 1000L;
        return ad.expireAt;
    }

    /**
     * Keeps the first maxSize rows in the order listByPlace returns them and deletes the rest. For
     * example, with maxSize 3 and 5 rows, indexes 3 and 4 are removed. Returns null when the
     * placement is within the limit.
     */
    private List<CacheEntry> removeOverflow(String placeId, AdCachePool store) {
        int maxSize = CacheWaitConfig.getMaxSize();
        List<CacheEntry> entries = store.listByPlace(placeId);
        if (entries == null || entries.size() <= maxSize) {
            return null;
        }
        List<CacheEntry> removed = new ArrayList<>();
        for (int i = maxSize; i < entries.size(); i++) {
            CacheEntry entry = entries.get(i);
            if (entry == null) {
                continue;
            }
            logEvent("delete_overflow", entry.placeId, entry.reqId, entry.price, entry.expireAt);
            store.deleteById(entry.id);
            removed.add(entry);
        }
        return removed;
    }

    /**
     * Does not sweep expired rows first. It succeeds only if lockForBidding reports at least one
     * updated row; the log records the id in place of a reqId, with zero for price and expiry.
     */
    public boolean claimById(String placeId, long id) {
        if (!isEnabled() || TextUtils.isEmpty(placeId) || id <= 0) {
            return false;
        }
        try {
            AdCachePool store = getStore();
            if (store == null) {
                return false;
            }
            long now = System.currentTimeMillis();
            synchronized (getLock(placeId)) {
                CacheEntry entry = store.findById(id);
                if (entry == null) {
                    return false;
                }
                long availableAt = AdCachePool.computeAvailableAt(entry, now, getExpireDuration());
                int updated = store.lockForBidding(id, now, availableAt);
                if (updated > 0) {
                    logEvent("claim_by_id", placeId, String.valueOf(id), 0, 0);
                    return true;
                }
                return false;
            }
        } catch (Throwable e) {
            LogcatUtil.debug(e);
            return false;
        }
    }
}
