/* Stand-in for the Mango ad SDK (com.mango.tkex), which no registry serves: plain placeholder ads, no network. */
package com.mango.tkex.sdk.api.format;

import com.mango.tkex.sdk.api.AdError;

public interface MANGORewardVideoListener {
    void onAdLoaded();

    void onAdLoadFail(AdError adError);

    void onAdPlayStart();

    void onAdPlayEnd();

    void onAdPlayFailed(AdError adError);

    void onAdReward();

    void onAdClick();

    void onAdClose();

    void onDeeplinkCallback(boolean isDeeplink);
}
