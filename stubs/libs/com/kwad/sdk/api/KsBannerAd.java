/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no registry serves. No network: every
 * load answers a moment later on the main thread with the plain placeholder ad of
 * stubs/libs/adstub/PlaceholderAd (deep orange, "Kuaishou placeholder ad", 100 fen).
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import adstub.PlaceholderAd;

/** A banner: the placeholder view; shown once attached, and a tap is a click. */
public class KsBannerAd {
    KsBannerAd() {
    }

    public interface BannerAdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClose();

        void onAdShowError(int code, String message);
    }

    public int getECPM() {
        return PlaceholderAd.ECPM_CENTS;
    }

    public void setBidEcpm(long bidEcpm, long highestLossEcpm) {
    }

    public void reportAdExposureFailed(int reason, AdExposureFailedReason detail) {
    }

    public View getView(Context context, BannerAdInteractionListener listener, KsAdVideoPlayConfig config) {
        View view = PlaceholderAd.createView(context, KsAdSDK.NETWORK, KsAdSDK.COLOR, listener::onAdClicked);
        PlaceholderAd.onFirstAttach(view, listener::onAdShow);
        return view;
    }
}
