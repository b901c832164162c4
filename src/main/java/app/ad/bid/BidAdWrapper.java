/*
 * Pairs a bid ad with a destroyed flag; readiness requires the flag clear, a non-null ad and the
 * ad itself reporting ready.
 */
package app.ad.bid;

import com.lanmelor.IBidAd;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 单次竞价广告的封装：持有 {@link IBidAd} 与一个幂等 destroy 开关。
 */
public final class BidAdWrapper {

    public final IBidAd ad;
    public final AtomicBoolean destroyed = new AtomicBoolean(false);

    public BidAdWrapper(IBidAd ad) {
        this.ad = ad;
    }

    public IBidAd getAd() {
        return ad;
    }

    public boolean isDestroyed() {
        return destroyed.get();
    }

    public boolean isReady() {
        return !destroyed.get() && ad != null && ad.isReady();
    }

    /** 幂等销毁；多次调用只生效一次。 */
    public void destroy() {
        if (ad == null) return;
        // Only the caller that swaps false to true calls ad.destroy, so repeated calls do nothing.
        if (destroyed.compareAndSet(false, true)) {
            ad.destroy();
        }
    }
}
