/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no registry serves. No network: every
 * load answers a moment later on the main thread with the plain placeholder ad of
 * stubs/libs/adstub/PlaceholderAd (deep orange, "Kuaishou placeholder ad", 100 fen); the native and
 * feed loads of the YD SaaS adapters answer so only when a test has fed an ad
 * (PlaceholderAd.feed("Kuaishou")), else with a no-fill error.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import adstub.PlaceholderAd;

/** A draw (full-page feed) ad: the placeholder view; shown once attached, and a tap is a click. */
public class KsDrawAd {
    private AdInteractionListener listener;

    KsDrawAd() {
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public int getECPM() {
        return PlaceholderAd.ECPM_CENTS;
    }

    public void setBidEcpm(long bidEcpm, long highestLossEcpm) {
    }

    public void reportAdExposureFailed(int reason, AdExposureFailedReason detail) {
    }

    /** 1 is a video ad, 2 a single picture, 3 a group of pictures; the placeholder is a picture. */
    public int getMaterialType() {
        return 2;
    }

    public View getDrawView(Context context) {
        View view = PlaceholderAd.createView(context, KsAdSDK.NETWORK, KsAdSDK.COLOR, () -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        PlaceholderAd.onFirstAttach(view, () -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
        return view;
    }
}
