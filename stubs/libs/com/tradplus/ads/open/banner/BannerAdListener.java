/*
 * Stand-in for the TradPlus ad SDK (com.tradplus.ads), which no registry serves. No network: every
 * load answers a moment later on the main thread with the plain placeholder ad of
 * stubs/libs/adstub/PlaceholderAd (blue grey, "TradPlus placeholder ad", 100 fen).
 */
package com.tradplus.ads.open.banner;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

/** Events of a banner; a listener overrides the ones it wants. */
public abstract class BannerAdListener {
    public void onAdLoaded(TPAdInfo info) {
    }

    public void onAdLoadFailed(TPAdError error) {
    }

    public void onAdClicked(TPAdInfo info) {
    }

    public void onAdImpression(TPAdInfo info) {
    }

    public void onAdClosed(TPAdInfo info) {
    }

    public void onBannerRefreshed() {
    }

    public void onAdShowFailed(TPAdError error, TPAdInfo info) {
    }
}
