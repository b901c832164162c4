/* Stand-in for the Mango ad SDK (com.mango.tkex), which no registry serves: plain placeholder ads, no network. */
package com.mango.tkex.sdk.api.format;

import android.app.Activity;
import android.content.Context;

/** The placeholder "video" plays at once; the reward is given when the viewer closes it. */
public class MANGORewardedVideoAd extends MANGOBaseAd {
    private MANGORewardVideoListener listener;

    public MANGORewardedVideoAd(Context context, String placementId) {
    }

    public void setListener(MANGORewardVideoListener listener) {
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
                () -> listener.onAdPlayStart(), () -> listener.onAdClick(), () -> {
                    listener.onAdPlayEnd();
                    listener.onAdReward();
                    listener.onAdClose();
                });
    }
}
