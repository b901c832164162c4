/* Stand-in for the Magic ad SDK (com.prirara.ad.sdk.mgc), which no registry serves: plain placeholder ads, no network. */
package com.prirara.ad.sdk.mgc.ad.feed;

import com.prirara.ad.sdk.mgc.manage.MagicAdError;

import java.util.Map;

public interface MagicFeedAdListener {
    void onMgcFeedAdLoaded(MagicFeedAd ad);

    void onMgcFeedAdError(MagicFeedAd ad, MagicAdError error);

    void onMgcFeedAdData(MagicFeedAd ad, Map<String, Object> data);

    void onMgcFeedAdShow(MagicFeedAd ad);

    void onMgcFeedAdDidExposure(MagicFeedAd ad);

    void onMgcFeedAdClick(MagicFeedAd ad);

    void onMgcFeedAdClose(MagicFeedAd ad);

    void onMgcFeedAdHidden(MagicFeedAd ad);
}
