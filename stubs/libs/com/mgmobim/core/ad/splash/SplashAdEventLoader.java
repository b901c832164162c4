/* Stand-in for the mgmobim ad SDK (com.mgmobim), which no registry serves: plain placeholder ads, no network. */
package com.mgmobim.core.ad.splash;

import android.content.Context;

import com.mgmobim.core.ad.MgmsAdSlot;

public class SplashAdEventLoader {
    private final SplashAdLoadListener listener;

    public SplashAdEventLoader(Context context, MgmsAdSlot slot, SplashAdLoadListener listener, int timeoutMs) {
        this.listener = listener;
    }

    public void loadAd() {
        adstub.PlaceholderAd.post(() -> {
            ISplashAd ad = new ISplashAd();
            listener.onLoadSuccess(ad);
            listener.onRenderSuccess(ad);
        });
    }
}
