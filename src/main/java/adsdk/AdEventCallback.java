package adsdk;

/** Show-time events of a native ad (NativeAdBinder). */
public interface AdEventCallback {
    void onAdImpressed();

    void onAdClicked();

    void onAdClose();

    void onAdVideoStart();

    void onAdVideoEnd();

    void onAdFailed(String message);
}
