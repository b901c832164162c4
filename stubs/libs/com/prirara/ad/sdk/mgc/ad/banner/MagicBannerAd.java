/* Stand-in for the Magic ad SDK (com.prirara.ad.sdk.mgc), which no registry serves: plain placeholder ads, no network. */
package com.prirara.ad.sdk.mgc.ad.banner;

import android.content.Context;

import com.prirara.ad.sdk.mgc.ad.base.MagicBaseAd;

import java.util.Map;

public class MagicBannerAd extends MagicBaseAd {
    private MagicBannerAdListener listener;

    public MagicBannerAd(Context context, String placementId, int width, int height, Map<String, ?> extras) {
        super(context, placementId, width, height, extras);
    }

    public void loadAd(MagicBannerAdListener listener) {
        this.listener = listener;
        answerLoad(() -> listener.onMgcBannerAdLoaded(this));
    }

    @Override
    protected void onExposure() {
        listener.onMgcBannerAdShow(this);
        listener.onMgcBannerAdDidExposure(this);
    }

    @Override
    protected void onClick() {
        listener.onMgcBannerAdClick(this);
    }
}
