package com.yd.saas.base.custom.mixnative;

import android.content.Context;

import java.util.Map;

/**
 * Custom network handler of the native format. The host asks it to load (self-rendered or
 * express); it answers with a {@link CustomNativeAd} or an error.
 */
public abstract class CustomMixNativeHandler {

    /** Answers of a native load. */
    public interface CustomNativeLoadListener {
        void onNativeAdLoaded(CustomNativeAd ad);

        void onNativeAdLoadError(int code, String message);
    }

    private CustomNativeLoadListener loadListener;

    public void setLoadListener(CustomNativeLoadListener listener) {
        this.loadListener = listener;
    }

    /**
     * @param map the host's slot: "app_id" and "slot_id"
     */
    public abstract void loadNative(Context context, Map<String, Object> map);

    public abstract void loadExpress(Context context, Map<String, Object> map, float width, float height);

    protected void onNativeAdLoaded(CustomNativeAd ad) {
        CustomNativeLoadListener listener = loadListener;
        if (listener != null) {
            listener.onNativeAdLoaded(ad);
        }
    }

    protected void onNativeAdLoadError(int code, String message) {
        CustomNativeLoadListener listener = loadListener;
        if (listener != null) {
            listener.onNativeAdLoadError(code, message);
        }
    }

    public void destroy() {
        loadListener = null;
    }
}
