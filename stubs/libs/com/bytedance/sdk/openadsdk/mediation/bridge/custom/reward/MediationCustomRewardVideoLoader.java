/*
 * Stand-in for the CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk), which no registry serves. No
 * network: every load answers a moment later on the main thread with the plain placeholder ad of
 * stubs/libs/adstub/PlaceholderAd (blue, "CSJ placeholder ad", 100 fen).
 */
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

/**
 * A custom network's loader in the mediation: load() fetches the ad, and the result is told back
 * with callLoadSuccess (the price) or callLoadFail. The stand-in has no mediation to tell, so the
 * two calls end there.
 */
public abstract class MediationCustomRewardVideoLoader {
    public abstract void load(Context context, AdSlot slot, MediationCustomServiceConfig serviceConfig);

    /** Shows the loaded ad. */
    public abstract void showAd(Activity activity);

    public final void callLoadSuccess(double ecpm) {
    }

    public final void callLoadFail(int code, String message) {
    }

}
