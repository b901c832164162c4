/* Stand-in for the mgmobim ad SDK (com.mgmobim), which no registry serves: plain placeholder ads, no network. */
package com.mgmobim.core.ad.banner;

import android.view.ViewGroup;

import com.mgmobim.core.ad.MgmsAd;
import com.mgmobim.core.loader.InteractionListener;

public class IBannerAd extends MgmsAd {
    private InteractionListener listener;

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    /** Puts the placeholder into the container; it counts a show once attached. */
    public void showAd(ViewGroup container) {
        android.view.View view = adstub.PlaceholderAd.createView(container.getContext(), NETWORK, COLOR,
                () -> listener.onAdClicked());
        adstub.PlaceholderAd.onFirstAttach(view, () -> listener.onAdExposure());
        container.addView(view);
    }
}
