/*
 * Stand-in for the iQIYI ad SDK (com.mcto.sspsdk), which no registry serves: the members that the
 * project's iQIYI adapters call. No network: a load is answered on the main thread with a
 * placeholder ad only when a test has fed one (adstub.PlaceholderAd.feed("iQIYI")), else with a
 * no-fill error.
 */
package com.mcto.sspsdk;

import java.util.List;

/** Loads the ads of each format. */
public interface IQYNative {

    interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(IQySplash splash);

        void onTimeout();
    }

    interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(IQyRewardVideoAd ad);
    }

    interface FullScreenAdListener {
        void onError(int code, String message);

        void onFullScreenAdLoad(IQyFullScreenAd ad);
    }

    interface QYNativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<IQyNativeAd> list);
    }

    void loadSplashAd(QyAdSlot slot, SplashAdListener listener);

    void loadRewardVideoAd(QyAdSlot slot, RewardVideoAdListener listener);

    void loadFullScreenAd(QyAdSlot slot, FullScreenAdListener listener);

    void loadNativeAd(QyAdSlot slot, QYNativeAdListener listener);
}
