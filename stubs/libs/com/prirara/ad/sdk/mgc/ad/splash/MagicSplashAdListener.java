/* Stand-in for the Magic ad SDK (com.prirara.ad.sdk.mgc), which no registry serves: plain placeholder ads, no network. */
package com.prirara.ad.sdk.mgc.ad.splash;

import com.prirara.ad.sdk.mgc.manage.MagicAdError;

import java.util.Map;

public interface MagicSplashAdListener {
    void onMgcSplashAdLoaded(MagicSplashAd ad);

    void onMgcSplashAdError(MagicSplashAd ad, MagicAdError error);

    void onMgcSplashAdTimeout(MagicSplashAd ad);

    void onMgcSplashAdData(MagicSplashAd ad, Map<String, Object> data);

    void onMgcSplashAdShow(MagicSplashAd ad);

    void onMgcSplashAdDidExposure(MagicSplashAd ad);

    void onMgcSplashAdClick(MagicSplashAd ad);

    void onMgcSplashAdSkip(MagicSplashAd ad);

    void onMgcSplashAdDidFinish(MagicSplashAd ad);

    void onMgcSplashAdHidden(MagicSplashAd ad);
}
