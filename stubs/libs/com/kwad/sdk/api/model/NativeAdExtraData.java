/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no registry serves. No network: every
 * load answers a moment later on the main thread with the plain placeholder ad of
 * stubs/libs/adstub/PlaceholderAd (deep orange, "Kuaishou placeholder ad", 100 fen); the native and
 * feed loads of the YD SaaS adapters answer so only when a test has fed an ad
 * (PlaceholderAd.feed("Kuaishou")), else with a no-fill error.
 */
package com.kwad.sdk.api.model;

/** Extra settings of a native request. */
public class NativeAdExtraData {
    private boolean enableShake;

    public void setEnableShake(boolean enableShake) {
        this.enableShake = enableShake;
    }
}
