/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no registry serves. No network: every
 * load answers a moment later on the main thread with the plain placeholder ad of
 * stubs/libs/adstub/PlaceholderAd (deep orange, "Kuaishou placeholder ad", 100 fen); the native and
 * feed loads of the YD SaaS adapters answer so only when a test has fed an ad
 * (PlaceholderAd.feed("Kuaishou")), else with a no-fill error.
 */
package com.kwad.sdk.api;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import adstub.PlaceholderAd;

/** A native ad that the app draws from its material: the placeholder's (a picture ad). */
public class KsNativeAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }

    KsNativeAd() {
    }

    public String getAdDescription() {
        return PlaceholderAd.title(KsAdSDK.NETWORK);
    }

    /** The placeholder is no app or product ad, so it names neither. */
    public String getAppName() {
        return null;
    }

    public String getProductName() {
        return null;
    }

    public String getActionDescription() {
        return "";
    }

    /** 1 is a video ad, 2 a single picture, 3 a group of pictures. */
    public int getMaterialType() {
        return 2;
    }

    public int getECPM() {
        return PlaceholderAd.ECPM_CENTS;
    }

    /** Counts a show once the container is on screen, and a click on each click view. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        PlaceholderAd.onFirstAttach(container, () -> listener.onAdShow(this));
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClicked(v, this));
            }
        }
    }
}
