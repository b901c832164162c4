/*
 * Stand-in for Huawei's ad SDK (com.huawei.hms.ads), which no registry serves: the members that the
 * project's Huawei adapters call. No network: a load is answered on the main thread with a
 * placeholder ad only when a test has fed one (adstub.PlaceholderAd.feed("Huawei")), else with a
 * no-fill error.
 */
package com.huawei.hms.ads;

/** Hears an ad's life; every callback is optional. */
public abstract class AdListener {
    /** The error code of a load with no ad. */
    public static final int AD_NO_FILL = 3;

    public void onAdLoaded() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }

    public void onAdOpened() {
    }

    public void onAdLeave() {
    }

    public void onAdClosed() {
    }
}
