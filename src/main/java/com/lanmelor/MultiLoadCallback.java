/*
 * Merges the outcomes of several concurrent ad loads into one reply to a single callback, backed
 * by an AdPoolImpl pool. pending counts loads still outstanding, and completed is flipped with
 * compareAndSet so onError and onResult together reach the callback at most once. A result is
 * stored in the pool's lists and the caller then receives the head of readyItems; an error is
 * reported only when the last load fails and nothing was delivered earlier.
 */
package com.lanmelor;

import com.lanmelor.adsdk.lib.core.model.AdErrorImpl;
import com.lanmelor.adsdk.lib.model.AdError;
import com.lanmelor.adsdk.lib.utils.Logger;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class MultiLoadCallback implements AdCallback {

    public final AdSource pool;
    public AtomicInteger pending;
    public AdCallback<PooledAd> callback;
    public AtomicBoolean completed = new AtomicBoolean();

    public MultiLoadCallback(AdSource pool, int count, AdCallback callback) {
        this.pool = pool;
        this.pending = new AtomicInteger(count);
        this.callback = callback;
    }

    @Override
    public final void onError(AdError adError) {
        // With count 3, the first two errors only lower pending to 2 and 1; the third reaches 0
        // and reports, unless a result already set completed.
        int count = pending.decrementAndGet();
        if (count == 0) {
            if (completed.compareAndSet(false, true)) {
                if (null == adError) {
                    adError = new AdErrorImpl(10001, "没有获取到广告", null);
                }
                deliver(pool, adError);
            }
        }
    }

    public final void deliver(AdSource adSource, AdError adError) {
        if (adError != null) {
            if (null != callback) {
                callback.onError(adError);
            }
        } else {
            if (null != callback) {
                // The cast requires the pool to be an AdPoolImpl; refilling happens outside the
                // lock and only when an item was taken.
                AdPoolImpl adPool = (AdPoolImpl) adSource;
                boolean removed = false;
                PooledAd item = null;
                synchronized (adPool.readyItems) {
                    if (!adPool.readyItems.isEmpty()) {
                        item = adPool.readyItems.remove(0);
                        removed = true;
                    }
                }
                if (removed) {
                    adPool.fill(); // 取出后补充广告池
                }
                // item is null when readyItems was empty. A result that arrives before
                // initialization finished is handed to the caller directly instead.
                callback.onResult(item);
            }
        }
    }

    @Override
    public final void onResult(Object result) {
        PooledAd item = (PooledAd) result;
        pending.decrementAndGet();
        if (null != item) {
            AdPoolImpl adPool = (AdPoolImpl) pool;
            // Before initialization the first result goes straight to the caller; later ones are
            // parked in initialItems.
            if(!adPool.initialized.get()){
                if (null != callback && completed.compareAndSet(false, true)) {
                    // 初始化未完成时直接推送本次广告结果
                    callback.onResult(item);
                    return;
                }
                synchronized (adPool.initialItems){
                    adPool.initialItems.add(item);
                }
                Logger.e("AdPool 初始化未完成");
            }else{
                synchronized (adPool.readyItems) {
                    adPool.readyItems.add(item);//将广告放入广告池
                }
                adPool.fill(); // 填充广告池
            }
        }
        // Reached for a null result too; the caller gets whatever heads readyItems, which may be
        // an earlier pooled ad rather than this one.
        if (completed.compareAndSet(false, true)) {
            // 仅推送一次广告结果
            deliver(pool, null);
        }
    }
}
