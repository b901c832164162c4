/* Stand-in for the Mango ad SDK (com.mango.tkex), which no registry serves: plain placeholder ads, no network. */
package com.mango.tkex.sdk.api.format;

import android.content.Context;
import android.widget.FrameLayout;

import com.mango.tkex.sdk.api.MANGOAdRequest;

/** A banner: once loaded it holds the placeholder ad; it shows when it is attached to a window. */
public class MANGOBannerView extends FrameLayout {
    private MANGOBannerListener listener;
    private MANGOAd ad;
    private boolean destroyed;

    public MANGOBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
    }

    public void setListener(MANGOBannerListener listener) {
        this.listener = listener;
    }

    public void load(MANGOAdRequest request) {
        adstub.PlaceholderAd.post(() -> {
            if (destroyed) {
                return;
            }
            ad = new MANGOAd();
            removeAllViews();
            addView(adstub.PlaceholderAd.createView(getContext(), MANGOBaseAd.NETWORK, MANGOBaseAd.COLOR,
                    () -> listener.onAdClick()));
            adstub.PlaceholderAd.onFirstAttach(this, () -> listener.onAdShow());
            listener.onAdLoaded();
        });
    }

    public MANGOAd getMANGOAd() {
        return ad;
    }

    public boolean isAdReady() {
        return ad != null && !destroyed;
    }

    public void notifyWin(MANGOWinInfo info) {
    }

    public void notifyLoss(MANGOLossInfo info) {
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
