/* Stand-in for the Magic ad SDK (com.prirara.ad.sdk.mgc), which no registry serves: plain placeholder ads, no network. */
package com.prirara.ad.sdk.mgc.ad.banner;

import com.prirara.ad.sdk.mgc.manage.MagicAdError;

import java.util.Map;

public interface MagicBannerAdListener {
    void onMgcBannerAdLoaded(MagicBannerAd ad);

    void onMgcBannerAdError(MagicBannerAd ad, MagicAdError error);

    void onMgcBannerAdData(MagicBannerAd ad, Map<String, Object> data);

    void onMgcBannerAdShow(MagicBannerAd ad);

    void onMgcBannerAdDidExposure(MagicBannerAd ad);

    void onMgcBannerAdClick(MagicBannerAd ad);

    void onMgcBannerAdClose(MagicBannerAd ad);

    void onMgcBannerAdHidden(MagicBannerAd ad);
}
