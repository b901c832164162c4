/* Stand-in for the mgmobim ad SDK (com.mgmobim), which no registry serves: plain placeholder ads, no network. */
package com.mgmobim.core.ad.interstitial;

import android.app.Activity;

import com.mgmobim.core.ad.MgmsAdSlot;

public class InterstitialAdEventLoader {
    private final InterstitialAdLoadListener listener;

    public InterstitialAdEventLoader(Activity activity, MgmsAdSlot slot, InterstitialAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        adstub.PlaceholderAd.post(() -> {
            InterstitialAd ad = new InterstitialAd();
            listener.onLoadSuccess(ad);
            listener.onRenderSuccess(ad);
        });
    }
}
