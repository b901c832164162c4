/* Stand-in for the Magic ad SDK (com.prirara.ad.sdk.mgc), which no registry serves: plain placeholder ads, no network. */
package com.prirara.ad.sdk.mgc.ad.feed;

import android.content.Context;

import com.prirara.ad.sdk.mgc.ad.base.MagicBaseAd;

import java.util.Map;

public class MagicFeedAd extends MagicBaseAd {
    private MagicFeedAdListener listener;

    public MagicFeedAd(Context context, String placementId, int width, int height, Map<String, ?> extras) {
        super(context, placementId, width, height, extras);
    }

    public void loadAd(MagicFeedAdListener listener) {
        this.listener = listener;
        answerLoad(() -> listener.onMgcFeedAdLoaded(this));
    }

    @Override
    protected void onExposure() {
        listener.onMgcFeedAdShow(this);
        listener.onMgcFeedAdDidExposure(this);
    }

    @Override
    protected void onClick() {
        listener.onMgcFeedAdClick(this);
    }
}
