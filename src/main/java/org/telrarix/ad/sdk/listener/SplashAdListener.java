package org.telrarix.ad.sdk.listener;

/** Show-time events of a splash ad. {@link #INSTANCE} ignores them. */
public interface SplashAdListener {
    SplashAdListener INSTANCE = new SplashAdListener() {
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
