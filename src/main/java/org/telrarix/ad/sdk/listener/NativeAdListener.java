package org.telrarix.ad.sdk.listener;

/** Show-time events of a native ad. {@link #INSTANCE} ignores them. */
public interface NativeAdListener {
    NativeAdListener INSTANCE = new NativeAdListener() {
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
