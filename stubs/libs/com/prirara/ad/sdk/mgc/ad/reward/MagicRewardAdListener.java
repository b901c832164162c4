/* Stand-in for the Magic ad SDK (com.prirara.ad.sdk.mgc), which no registry serves: plain placeholder ads, no network. */
package com.prirara.ad.sdk.mgc.ad.reward;

import com.prirara.ad.sdk.mgc.manage.MagicAdError;

import java.util.Map;

public interface MagicRewardAdListener {
    void onMgcRewardAdLoaded(MagicRewardAd ad);

    void onMgcRewardAdError(MagicRewardAd ad, MagicAdError error);

    void onMgcRewardAdData(MagicRewardAd ad, Map<String, Object> data);

    void onMgcRewardAdShow(MagicRewardAd ad);

    void onMgcRewardAdDidExposure(MagicRewardAd ad);

    void onMgcRewardAdClick(MagicRewardAd ad);

    void onMgcRewardAdVideoStart(MagicRewardAd ad);

    void onMgcRewardAdVideoEnd(MagicRewardAd ad);

    void onMgcRewardAdVideoError(MagicRewardAd ad, String code, String message);

    void onMgcRewardAdDidFinish(MagicRewardAd ad);

    void onMgcRewardAdClose(MagicRewardAd ad);

    void onMgcRewardAdHidden(MagicRewardAd ad);
}
