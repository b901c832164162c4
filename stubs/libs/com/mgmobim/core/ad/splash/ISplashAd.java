/* Stand-in for the mgmobim ad SDK (com.mgmobim), which no registry serves: plain placeholder ads, no network. */
package com.mgmobim.core.ad.splash;

import android.view.ViewGroup;

import com.mgmobim.core.ad.MgmsAd;

public class ISplashAd extends MgmsAd {
    private SplashInteractionListener listener;

    public void setInteractionListener(SplashInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(ViewGroup container) {
        adstub.PlaceholderAd.showSplash(container, NETWORK, COLOR, () -> listener.onAdExposure(),
                () -> listener.onAdClicked(), () -> listener.onAdClosed());
    }
}
