/* Stand-in for the YoMore ad SDK API (com.calravex.sdk.core), which no registry serves: plain placeholder ads, no network. */
package com.calravex.sdk.core.scene;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class SplashAd extends YoAd {
    private SplashInteractionListener listener;

    public SplashAd(Context context) {
        super(context);
    }

    public void setInteractionListener(SplashInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity, ViewGroup container) {
        adstub.PlaceholderAd.showSplash(container, NETWORK, COLOR, () -> listener.onAdShowed(),
                () -> listener.onAdClicked(), () -> listener.onTimeOver());
    }
}
