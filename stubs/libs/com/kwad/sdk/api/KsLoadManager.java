/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no registry serves. No network: every
 * load answers a moment later on the main thread with the plain placeholder ad of
 * stubs/libs/adstub/PlaceholderAd (deep orange, "Kuaishou placeholder ad", 100 fen).
 */
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;

import adstub.PlaceholderAd;

/** Answers every request with placeholder ads, as many as the scene asks for. */
public final class KsLoadManager {
    KsLoadManager() {
    }

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(KsBannerAd ad);
    }

    public interface DrawAdListener {
        void onError(int code, String message);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public void loadBannerAd(KsScene scene, BannerAdListener listener) {
        PlaceholderAd.post(() -> listener.onBannerAdLoad(new KsBannerAd()));
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        PlaceholderAd.post(() -> {
            List<KsDrawAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, scene.adNum); i++) {
                ads.add(new KsDrawAd());
            }
            listener.onDrawAdLoad(ads);
        });
    }
}
