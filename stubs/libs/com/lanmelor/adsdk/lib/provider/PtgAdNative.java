/* Stand-in for the Ptg ad SDK (com.lanmelor.adsdk.lib), which no registry serves: plain placeholder ads, no network. */
package com.lanmelor.adsdk.lib.provider;

import android.content.Context;

import com.lanmelor.adsdk.lib.interf.PtgInteractionAd;
import com.lanmelor.adsdk.lib.interf.PtgNativeExpressAd;
import com.lanmelor.adsdk.lib.interf.PtgRewardVideoAd;
import com.lanmelor.adsdk.lib.interf.PtgSplashAd;
import com.lanmelor.adsdk.lib.model.AdError;
import com.lanmelor.adsdk.lib.model.AdSlot;

/** Every load answers with a placeholder ad on the main thread. */
public class PtgAdNative {
    public interface SplashAdListener {
        void onSplashAdLoad(PtgSplashAd ad);

        void onTimeout();

        void onError(AdError error);
    }

    public interface InteractionExpressAdListener {
        void onInteractionAdLoad(PtgInteractionAd ad);

        void onError(AdError error);
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoad(PtgRewardVideoAd ad);

        void onRewardVideoCached(PtgRewardVideoAd ad);

        void onError(AdError error);
    }

    public interface NativeExpressAdListener {
        void onNativeExpressAdLoad(PtgNativeExpressAd ad);

        void onError(AdError error);
    }

    public void loadSplashAd(Context context, AdSlot slot, SplashAdListener listener) {
        adstub.PlaceholderAd.post(() -> listener.onSplashAdLoad(new PtgSplashAd()));
    }

    public void loadInteractionExpressAd(Context context, AdSlot slot, InteractionExpressAdListener listener) {
        adstub.PlaceholderAd.post(() -> listener.onInteractionAdLoad(new PtgInteractionAd()));
    }

    public void loadRewardVideoAd(Context context, AdSlot slot, RewardVideoAdListener listener) {
        adstub.PlaceholderAd.post(() -> {
            PtgRewardVideoAd ad = new PtgRewardVideoAd();
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        });
    }

    public void loadNativeExpressAd(Context context, AdSlot slot, NativeExpressAdListener listener) {
        adstub.PlaceholderAd.post(() -> listener.onNativeExpressAdLoad(new PtgNativeExpressAd(context)));
    }

    public void loadBannerExpressAd(Context context, AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(context, slot, listener);
    }
}
