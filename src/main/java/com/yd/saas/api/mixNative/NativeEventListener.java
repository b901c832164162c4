package com.yd.saas.api.mixNative;

import com.yd.saas.config.exception.YdError;

/** Show-time events of a native ad. */
public interface NativeEventListener {
    void onAdFailed(NativeAdView nativeAdView, YdError ydError);

    void onAdImpressed(NativeAdView nativeAdView);

    void onAdClicked(NativeAdView nativeAdView);

    void onAdClose(NativeAdView nativeAdView);

    void onAdVideoStart(NativeAdView nativeAdView);

    void onAdVideoProgress(NativeAdView nativeAdView, long position);

    void onAdVideoEnd(NativeAdView nativeAdView);
}
