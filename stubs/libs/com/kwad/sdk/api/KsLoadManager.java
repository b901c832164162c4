/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no registry serves. No network: every
 * load answers a moment later on the main thread with the plain placeholder ad of
 * stubs/libs/adstub/PlaceholderAd (deep orange, "Kuaishou placeholder ad", 100 fen); the native and
 * feed loads of the YD SaaS adapters answer so only when a test has fed an ad
 * (PlaceholderAd.feed("Kuaishou")), else with a no-fill error.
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

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    /** The error code of a load with no ad. */
    public static final int NO_FILL = 40003;

    /** Native ads (drawn by the app): as many as were fed, up to the scene's count. */
    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        PlaceholderAd.post(() -> {
            List<KsNativeAd> ads = new ArrayList<>();
            while (ads.size() < Math.max(1, scene.adNum) && PlaceholderAd.takeFed(KsAdSDK.NETWORK)) {
                ads.add(new KsNativeAd());
            }
            if (ads.isEmpty()) {
                listener.onError(NO_FILL, "no ad");
            } else {
                listener.onNativeAdLoad(ads);
            }
        });
    }

    /** Feed ads that the SDK draws itself: as many as were fed, up to the scene's count. */
    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        PlaceholderAd.post(() -> {
            List<KsFeedAd> ads = new ArrayList<>();
            while (ads.size() < Math.max(1, scene.adNum) && PlaceholderAd.takeFed(KsAdSDK.NETWORK)) {
                ads.add(new KsFeedAd());
            }
            if (ads.isEmpty()) {
                listener.onError(NO_FILL, "no ad");
            } else {
                listener.onFeedAdLoad(ads);
            }
        });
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
