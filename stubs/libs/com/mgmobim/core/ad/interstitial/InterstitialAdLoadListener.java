/* Stand-in for the mgmobim ad SDK (com.mgmobim), which no registry serves: plain placeholder ads, no network. */
package com.mgmobim.core.ad.interstitial;

import com.mgmobim.core.utils.AdError;

public interface InterstitialAdLoadListener {
    void onLoadSuccess(InterstitialAd ad);

    void onRenderSuccess(InterstitialAd ad);

    void onLoadFail(AdError error);

    void onAdFail(InterstitialAd ad, AdError error, int status);
}
