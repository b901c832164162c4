/* Stand-in for the YoMore ad SDK API (com.calravex.sdk.core), which no registry serves: plain placeholder ads, no network. */
package com.calravex.sdk.core;

import android.content.Context;

import com.calravex.sdk.core.scene.BannerAd;
import com.calravex.sdk.core.scene.BannerLoadListener;
import com.calravex.sdk.core.scene.FeedAd;
import com.calravex.sdk.core.scene.FeedLoadListener;
import com.calravex.sdk.core.scene.InterstitialAd;
import com.calravex.sdk.core.scene.InterstitialLoadListener;
import com.calravex.sdk.core.scene.RewardLoadListener;
import com.calravex.sdk.core.scene.RewardVideoAd;
import com.calravex.sdk.core.scene.SplashAd;
import com.calravex.sdk.core.scene.SplashLoadListener;

import java.util.Collections;

/** Every load answers on the main thread with one placeholder ad. */
public final class YoMoreAd {
    public interface InitCallback {
        void onSuccess();

        void onFail(int code, String message);
    }

    private YoMoreAd() {
    }

    public static void init(Context context, String appId, InitCallback callback) {
        adstub.PlaceholderAd.post(callback::onSuccess);
    }

    public static String getSdkVersionName() {
        return "stand-in";
    }

    public static void loadSplashAd(Context context, AdParams params, SplashLoadListener listener) {
        adstub.PlaceholderAd.post(() -> {
            SplashAd ad = new SplashAd(context);
            listener.onLoaded(Collections.singletonList(ad));
            listener.onAdReady(ad);
        });
    }

    public static void loadBannerAd(Context context, AdParams params, BannerLoadListener listener) {
        adstub.PlaceholderAd.post(() -> listener.onLoaded(Collections.singletonList(new BannerAd(context))));
    }

    public static void loadFeedAd(Context context, AdParams params, FeedLoadListener listener) {
        adstub.PlaceholderAd.post(() -> {
            FeedAd ad = new FeedAd(context);
            listener.onLoaded(Collections.singletonList(ad));
            listener.onAdReady(ad);
        });
    }

    public static void loadInterstitialAd(Context context, AdParams params, InterstitialLoadListener listener) {
        adstub.PlaceholderAd.post(() -> listener.onLoaded(Collections.singletonList(new InterstitialAd(context))));
    }

    public static void loadRewardVideoAd(Context context, AdParams params, RewardLoadListener listener) {
        adstub.PlaceholderAd.post(() -> {
            RewardVideoAd ad = new RewardVideoAd(context);
            listener.onLoaded(Collections.singletonList(ad));
            listener.onAdReady(ad);
        });
    }
}
