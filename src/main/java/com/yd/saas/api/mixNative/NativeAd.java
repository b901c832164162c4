package com.yd.saas.api.mixNative;

import android.view.ViewGroup;

/** A loaded native ad as the app sees it. */
public interface NativeAd {
    void setNativeEventListener(NativeEventListener listener);

    NativeMaterial getAdMaterial();

    boolean isNativeExpress();

    /** Puts the app's rendered views into the ad's root view. */
    void renderAdContainer(NativeAdView nativeAdView, ViewGroup content);

    /** Binds the rendered views; the ad counts clicks on them and closes on the close view. */
    void prepare(NativePrepareInfo prepareInfo);

    void destroy();
}
