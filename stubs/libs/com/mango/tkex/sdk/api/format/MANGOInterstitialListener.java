/* Stand-in for the Mango ad SDK (com.mango.tkex), which no registry serves: plain placeholder ads, no network. */
package com.mango.tkex.sdk.api.format;

import com.mango.tkex.sdk.api.AdError;

public interface MANGOInterstitialListener {
    void onAdLoaded();

    void onAdLoadFail(AdError adError);

    void onAdShow();

    void onAdShowFail(AdError adError);

    void onAdClick();

    void onAdClose();

    void onAdVideoStart();

    void onAdVideoEnd();

    void onDeeplinkCallback(boolean isDeeplink);
}
