/* Stand-in for the Mango ad SDK (com.mango.tkex), which no registry serves: plain placeholder ads, no network. */
package com.mango.tkex.sdk.api.format;

import com.mango.tkex.sdk.api.AdError;

public interface MANGOSplashListener {
    void onAdLoaded(boolean isTimeOut);

    void onAdShow();

    void onAdShowFail(AdError adError);

    void onAdClick();

    void onAdClose(MANGOSplashAdExtraInfo extraInfo);

    void onAdLoadFail(AdError adError);

    void onAdLoadTimeout();

    void onDeeplinkCallback(boolean isDeeplink);
}
