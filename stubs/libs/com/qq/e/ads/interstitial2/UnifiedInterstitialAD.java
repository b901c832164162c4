/*
 * Stand-in for the GDT (Tencent) ad SDK (com.qq.e), which no registry serves. No network: every
 * load answers a moment later on the main thread with the plain placeholder ad of
 * stubs/libs/adstub/PlaceholderAd (cyan, "GDT placeholder ad", 100 fen).
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import adstub.PlaceholderAd;

/** An interstitial: loadFullScreenAD receives the placeholder; showFullScreenAD shows it in a dialog. */
public class UnifiedInterstitialAD {
    private static final String NETWORK = "GDT";
    private static final int COLOR = 0xFF00BCD4;

    private final UnifiedInterstitialADListener listener;
    private boolean received;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadFullScreenAD() {
        PlaceholderAd.post(() -> {
            received = true;
            listener.onADReceive();
            listener.onRenderSuccess();
            listener.onVideoCached();
        });
    }

    public void showFullScreenAD(Activity activity) {
        if (!received) {
            return;
        }
        PlaceholderAd.showFullScreen(activity, NETWORK, COLOR,
                () -> {
                    listener.onADOpened();
                    listener.onADExposure();
                },
                listener::onADClicked,
                listener::onADClosed);
    }

    public void destroy() {
    }
}
