/* Stand-in for the Ptg ad SDK (com.lanmelor.adsdk.lib), which no registry serves: plain placeholder ads, no network. */
package com.lanmelor.adsdk.lib.interf;

import android.view.ViewGroup;

import com.lanmelor.adsdk.lib.model.AdError;

public class PtgSplashAd extends BasePtgAd {
    public interface AdInteractionListener {
        void onRenderSuccess();

        void onRenderError(AdError error);

        void onAdShow();

        void onAdClicked();

        void onAdSkip();

        void onAdTimeOver();

        void onDismiss(int dismissType);
    }

    private AdInteractionListener listener;

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(ViewGroup container) {
        adstub.PlaceholderAd.showSplash(container, NETWORK, COLOR, () -> {
            listener.onRenderSuccess();
            listener.onAdShow();
        }, () -> listener.onAdClicked(), () -> {
            listener.onAdTimeOver();
            listener.onDismiss(0);
        });
    }
}
