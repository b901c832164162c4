package org.telrarix.ad.sdk.listener;

/** Show-time events of a interstitial ad. {@link #INSTANCE} ignores them. */
public interface InterstitialAdListener {
    InterstitialAdListener INSTANCE = new InterstitialAdListener() {
    };

    default void onAdShow() {
    }

    default void onAdClick() {
    }

    default void onAdSkipped() {
    }

    default void onAdClose() {
    }

    default void onAdComplete() {
    }
}
