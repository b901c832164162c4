/* Stand-in for the Mango ad SDK (com.mango.tkex), which no registry serves: plain placeholder ads, no network. */
package com.mango.tkex.sdk.api.format;

import android.app.Activity;
import android.content.Context;

public class MANGOInterstitialAd extends MANGOBaseAd {
    private MANGOInterstitialListener listener;

    public MANGOInterstitialAd(Context context, String placementId) {
    }

    public void setListener(MANGOInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        adstub.PlaceholderAd.post(() -> {
            if (destroyed) {
                return;
            }
            ad = new MANGOAd();
            listener.onAdLoaded();
        });
    }

    public void show(Activity activity) {
        adstub.PlaceholderAd.showFullScreen(activity, NETWORK, COLOR,
                () -> listener.onAdShow(), () -> listener.onAdClick(), () -> listener.onAdClose());
    }
}
