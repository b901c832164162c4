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

/** A feed ad that the SDK draws itself: the placeholder. */
public class KsFeedAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    public interface AdRenderListener {
        void onAdRenderSuccess(View view);

        void onAdRenderFailed(int code, String message);
    }

    private AdInteractionListener listener;
    private View view;

    KsFeedAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** 1 is a video ad, 2 a single picture, 3 a group of pictures; the placeholder is a picture. */
    public int getMaterialType() {
        return 2;
    }

    public int getECPM() {
        return PlaceholderAd.ECPM_CENTS;
    }

    public void setBidEcpm(long bidEcpm, long highestLossEcpm) {
    }

    public void reportAdExposureFailed(int reason, AdExposureFailedReason detail) {
    }

    /** The ad's view: shown once on screen, clicked on a tap. */
    public View getFeedView(Context context) {
        if (view == null) {
            view = PlaceholderAd.createView(context, KsAdSDK.NETWORK, KsAdSDK.COLOR, () -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            });
            PlaceholderAd.onFirstAttach(view, () -> {
                if (listener != null) {
                    listener.onAdShow();
                }
            });
        }
        return view;
    }

    /** Renders the ad; the placeholder is drawn at once. */
    public void render(AdRenderListener renderListener) {
        if (view == null) {
            renderListener.onAdRenderFailed(-1, "no view: call getFeedView first");
        } else {
            renderListener.onAdRenderSuccess(view);
        }
    }
}
