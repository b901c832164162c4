package adsdk;

/** Answer of a native ad load (NativeAdLoader2). */
public interface NativeAdCallback {
    void onNativeLoaded(NativeAdBinder ad);

    void onNativeAdFail(String message);
}
