/* Stand-in for the Mango ad SDK (com.mango.tkex), which no registry serves: plain placeholder ads, no network. */
package com.mango.tkex.sdk.api.format;

import android.content.Context;
import android.view.View;

import java.util.List;

/** The media view is the placeholder ad; it counts a show when attached and a click when tapped. */
public class MANGONativeAd extends MANGOBaseAd {
    private MANGONativeAdListener listener;

    MANGONativeAd() {
        ad = new MANGOAd();
    }

    public void setListener(MANGONativeAdListener listener) {
        this.listener = listener;
    }

    public View getMediaView(Context context, MANGONativeAdMediaViewListener mediaViewListener) {
        View view = adstub.PlaceholderAd.createView(context, NETWORK, COLOR, () -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
        adstub.PlaceholderAd.onFirstAttach(view, () -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
        return view;
    }

    public void registerAdView(View adView, List<View> clickViews, List<View> creativeViews, View closeView, View ctaView) {
        if (closeView != null) {
            closeView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClosed();
                }
            });
        }
    }
}
