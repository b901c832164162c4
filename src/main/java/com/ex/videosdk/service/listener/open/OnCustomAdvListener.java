package com.ex.videosdk.service.listener.open;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * The host's own ad SDK (ad platform 6), set with BCVideoSDK.setCustomAdvListener: the SDK asks it
 * to start, to load each kind of ad, and to show a loaded reward video.
 */
public interface OnCustomAdvListener {
    void initAdv(Activity activity, String appId, OnCustomAdvInitListener listener);

    void loadBannerAdv(Activity activity, String placementId, OnCustomBannerAdvListener listener);

    void loadNativeExpressAdv(Activity activity, String placementId, ViewGroup container, int width, int height,
                              OnCustomNativeExpressAdvListener listener);

    void loadRewardVideoAdv(Activity activity, String placementId, String posId, String extra,
                            OnCustomRewardVideoAdvListener listener);

    void showRewardVideoAd();

    void loadFullScreenVideoAdv(Activity activity, String codeId, OnCustomFullScreenVideoAdvListener listener);
}
