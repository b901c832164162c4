/* Stand-in for the Magic ad SDK (com.prirara.ad.sdk.mgc), which no registry serves: plain placeholder ads, no network. */
package com.prirara.ad.sdk.mgc.ad.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.prirara.ad.sdk.mgc.ad.base.MagicBaseAd;

import java.util.Map;

public class MagicSplashAd extends MagicBaseAd {
    private MagicSplashAdListener listener;

    public MagicSplashAd(Context context, String placementId, int width, int height, Map<String, ?> extras) {
        super(context, placementId, width, height, extras);
    }

    public void loadAd(MagicSplashAdListener listener) {
        this.listener = listener;
        answerLoad(() -> listener.onMgcSplashAdLoaded(this));
    }

    public void show(Activity activity, ViewGroup container) {
        adstub.PlaceholderAd.showSplash(container, NETWORK, COLOR, () -> {
            listener.onMgcSplashAdShow(this);
            onExposure();
        }, this::onClick, () -> listener.onMgcSplashAdDidFinish(this));
    }

    @Override
    protected void onExposure() {
        listener.onMgcSplashAdDidExposure(this);
    }

    @Override
    protected void onClick() {
        listener.onMgcSplashAdClick(this);
    }
}
