package com.yd.saas.base.innterNative;

import android.content.Context;

import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.config.exception.YdError;

/**
 * A native ad that is its own load callback: it is made before the load, takes the network's ad
 * in handleAd and then tells the load listener.
 */
public abstract class BaseLoadNativeAd<T> extends BaseNativeAd<T> {

    private final NativeLoadListener loadListener;

    protected BaseLoadNativeAd(Context context, NativeLoadListener loadListener) {
        super(context, null);
        this.loadListener = loadListener;
    }

    protected void handleAd(T ad) {
        setNativeAd(ad);
        loadListener.onNativeAdLoaded(this);
    }

    protected void onLoadFailed(YdError error) {
        loadListener.onAdFailed(error);
    }
}
