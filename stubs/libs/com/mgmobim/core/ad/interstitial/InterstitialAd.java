/* Stand-in for the mgmobim ad SDK (com.mgmobim), which no registry serves: plain placeholder ads, no network. */
package com.mgmobim.core.ad.interstitial;

import android.app.Activity;

import com.mgmobim.core.ad.MgmsAd;
import com.mgmobim.core.loader.InteractionListener;

public class InterstitialAd extends MgmsAd {
    private InteractionListener listener;

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        adstub.PlaceholderAd.showFullScreen(activity, NETWORK, COLOR, () -> listener.onAdExposure(),
                () -> listener.onAdClicked(), () -> listener.onAdClosed());
    }
}
