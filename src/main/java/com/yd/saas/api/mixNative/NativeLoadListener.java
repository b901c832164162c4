package com.yd.saas.api.mixNative;

import com.yd.saas.config.exception.YdError;

/** Hears the outcome of a native-ad load. */
public interface NativeLoadListener {
    void onNativeAdLoaded(NativeAd nativeAd);

    void onAdFailed(YdError error);
}
