/* Stand-in for the Ptg ad SDK (com.lanmelor.adsdk.lib), which no registry serves: plain placeholder ads, no network. */
package com.lanmelor.adsdk.lib.interf;

import android.app.Activity;

import com.lanmelor.adsdk.lib.model.AdError;

public class PtgInteractionAd extends BasePtgAd {
    public interface AdInteractionListener {
        void onRenderError(AdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismiss();
    }

    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInteractionAd(Activity activity) {
        adstub.PlaceholderAd.showFullScreen(activity, NETWORK, COLOR, () -> listener.onAdShow(),
                () -> listener.onAdClicked(), () -> listener.onAdDismiss());
    }
}
