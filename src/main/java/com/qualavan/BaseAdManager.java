package com.qualavan;

import android.os.Handler;
import android.os.Looper;

import com.qualavan.api.AdError;
import com.qualavan.api.AdRequest;
import com.qualavan.base.models.AdgainAdUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the ad managers: loads the ad of its request through AdRequestLoader within a timeout,
 * keeps the loaded units, the one shown and the ad's state, and turns a failure into one fail call.
 * Each manager is also the callback of its ad's screen, and its ad is ready once the cache has it.
 */
public abstract class BaseAdManager implements PlayController.Callback, AdUnitCache.CacheListener {
    public final AdRequest adRequest;
    public int adStatus = AdStatus.AdStatusNone;
    /** 2 interstitial, 5 reward (the codes of AdTypeNames). */
    public int adType;
    public AdLoadSession session;
    public final List<AdgainAdUnit> adUnits = new ArrayList<>();
    public AdgainAdUnit currentUnit;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = () -> onTimeout(new AdError(AdError.ERROR_AD_NETWORK.getErrorCode(), "load timeout"));

    public BaseAdManager(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    public abstract void onSuccess(List<AdgainAdUnit> list, AdLoadSession session);

    public abstract void onError(int code, String message, String jsonStr, AdLoadSession session);

    public abstract void onTimeout(AdError error);

    /** Loads the ad; without a reply within the timeout, onTimeout follows. */
    public void startLoading(long timeoutMillis) {
        adStatus = AdStatus.AdStatusLoading;
        handler.postDelayed(timeout, timeoutMillis);
        AdRequestLoader.loadAd(adRequest, new AdRequestLoader.LoadListener() {
            @Override
            public void onAdLoaded(List<AdgainAdUnit> ads, AdRequest request) {
                if (!cancelTimeout()) {
                    return;
                }
                for (AdgainAdUnit unit : ads) {
                    unit.adType = adType;
                }
                onSuccess(ads, session);
            }

            @Override
            public void onAdFailed(int errorCode, String msg, String jsonStr, AdRequest request) {
                if (cancelTimeout()) {
                    onError(errorCode, msg, jsonStr, session);
                }
            }
        });
    }

    /** Stops the load timeout; false when the load already failed or timed out. */
    public boolean cancelTimeout() {
        handler.removeCallbacks(timeout);
        return adStatus != AdStatus.AdStatusFail;
    }

    /** A failed load: passed on as a fail of the load. */
    public void reportError(int code, String message) {
        fail(new AdError(code, message), true, "load");
    }

    /**
     * Records the failure (msg tells where it happened) and tells whether it is the first one, which
     * the manager passes on to the app.
     */
    public boolean fail(AdError error, boolean isLoadFailure, String msg) {
        handler.removeCallbacks(timeout);
        if (adStatus == AdStatus.AdStatusFail) {
            return false;
        }
        adStatus = AdStatus.AdStatusFail;
        AnalyticsReporter.report(msg, String.valueOf(error), currentUnit);
        return true;
    }

    @Override
    public void onCached(AdgainAdUnit unit) {
        adStatus = AdStatus.AdStatusReady;
    }

    /** The price of the ad shown. */
    public int getBidPrice() {
        return currentUnit == null ? 0 : currentUnit.getPrice();
    }

    /** The callback of the ad's screen: the manager itself. */
    public PlayController.Callback getAdListener() {
        return this;
    }

    /** Whether a play event is of the unit shown. */
    public boolean checkPlay(AdgainAdUnit unit, String tag) {
        Logger2.info("play " + tag);
        return unit != null && unit == currentUnit;
    }

    /** Whether a loaded unit can be shown. */
    public boolean validateUnit(AdgainAdUnit unit) {
        return unit != null && unit.isValid();
    }
}
