/* Stand-in for the Mango ad SDK (com.mango.tkex), which no registry serves: plain placeholder ads, no network. */
package com.mango.tkex.sdk.api.format;

import android.content.Context;
import android.view.ViewGroup;

import com.mango.tkex.sdk.api.MANGOAdRequest;

public class MANGOSplashAd extends MANGOBaseAd {
    private MANGOSplashListener listener;

    public MANGOSplashAd(Context context, String placementId) {
    }

    public void setListener(MANGOSplashListener listener) {
        this.listener = listener;
    }

    public void load(MANGOAdRequest request) {
        adstub.PlaceholderAd.post(() -> {
            if (destroyed) {
                return;
            }
            ad = new MANGOAd();
            if (listener != null) {
                listener.onAdLoaded(false);
            }
        });
    }

    public void show(ViewGroup container) {
        adstub.PlaceholderAd.showSplash(container, NETWORK, COLOR,
                () -> listener.onAdShow(), () -> listener.onAdClick(),
                () -> listener.onAdClose(new MANGOSplashAdExtraInfo()));
    }
}
