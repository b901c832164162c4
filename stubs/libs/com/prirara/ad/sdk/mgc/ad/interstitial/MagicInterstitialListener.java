/* Stand-in for the Magic ad SDK (com.prirara.ad.sdk.mgc), which no registry serves: plain placeholder ads, no network. */
package com.prirara.ad.sdk.mgc.ad.interstitial;

import com.prirara.ad.sdk.mgc.manage.MagicAdError;

import java.util.Map;

public interface MagicInterstitialListener {
    void onMgcInterstitialAdLoaded(MagicInterstitialAd ad);

    void onMgcInterstitialAdError(MagicInterstitialAd ad, MagicAdError error);

    void onMgcInterstitialAdData(MagicInterstitialAd ad, Map<String, Object> data);

    void onMgcInterstitialAdShow(MagicInterstitialAd ad);

    void onMgcInterstitialAdDidExposure(MagicInterstitialAd ad);

    void onMgcInterstitialAdClick(MagicInterstitialAd ad);

    void onMgcInterstitialAdVideoStart(MagicInterstitialAd ad);

    void onMgcInterstitialAdVideoEnd(MagicInterstitialAd ad);

    void onMgcInterstitialAdVideoError(MagicInterstitialAd ad, String code, String message);

    void onMgcInterstitialAdDidFinish(MagicInterstitialAd ad);

    void onMgcInterstitialAdClose(MagicInterstitialAd ad);

    void onMgcInterstitialAdHidden(MagicInterstitialAd ad);
}
