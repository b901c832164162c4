/* Stand-in for the Magic ad SDK (com.prirara.ad.sdk.mgc), which no registry serves: plain placeholder ads, no network. */
package com.prirara.ad.sdk.mgc.ad.interstitial;

import android.app.Activity;
import android.content.Context;

import com.prirara.ad.sdk.mgc.ad.base.MagicBaseAd;

import java.util.Map;

public class MagicInterstitialAd extends MagicBaseAd {
    private MagicInterstitialListener listener;

    public MagicInterstitialAd(Context context, String placementId, int width, int height, Map<String, ?> extras) {
        super(context, placementId, width, height, extras);
    }

    public void loadAd(MagicInterstitialListener listener) {
        this.listener = listener;
        answerLoad(() -> listener.onMgcInterstitialAdLoaded(this));
    }

    public void showDialog(Activity activity) {
        adstub.PlaceholderAd.showFullScreen(activity, NETWORK, COLOR, () -> {
            listener.onMgcInterstitialAdShow(this);
            onExposure();
        }, this::onClick, () -> {
            listener.onMgcInterstitialAdDidFinish(this);
            listener.onMgcInterstitialAdClose(this);
        });
    }

    @Override
    protected void onExposure() {
        listener.onMgcInterstitialAdDidExposure(this);
    }

    @Override
    protected void onClick() {
        listener.onMgcInterstitialAdClick(this);
    }
}
