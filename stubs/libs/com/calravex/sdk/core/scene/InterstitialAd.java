/* Stand-in for the YoMore ad SDK API (com.calravex.sdk.core), which no registry serves: plain placeholder ads, no network. */
package com.calravex.sdk.core.scene;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd extends YoAd {
    private InterstitialInteractionListener listener;

    public InterstitialAd(Context context) {
        super(context);
    }

    public void setInteractionListener(InterstitialInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        adstub.PlaceholderAd.showFullScreen(activity, NETWORK, COLOR, () -> listener.onAdShowed(),
                () -> listener.onAdClicked(), () -> listener.onAdClosed());
    }
}
