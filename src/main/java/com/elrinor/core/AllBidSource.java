package com.elrinor.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elrinor.core.utils.model.AdInfoBean;

/**
 * One network's ad of one format in a bidding round: it loads, answers its price to the
 * {@link AdBidManager.AdBidCallback}, and, when it wins, is shown.
 */
public interface AllBidSource {

    /** Loads the ad and answers the price (or the error) through the callback. */
    void loadADFun(Context context, AdBidManager.AdBidCallback callback);

    double getPrice();

    /** The price that is compared in the auction. */
    default double getBidPrice() {
        return getPrice();
    }

    boolean isReady();

    void show(Activity activity, ViewGroup container);

    void setAdEventCallback(AdEventCallback callback);

    /** The win or loss notice of the host's auction. Sources whose ad object takes it elsewhere keep this. */
    default void biddingResult(boolean isWin, int price, int otherPrice, int winnerAdapterId) {
    }

    void destroy();

    /** The log tag of the source. */
    default String getAdName() {
        return "MgSDK_BID " + getClass().getSimpleName();
    }

    String getSlotId();

    /** The report entry of this source, set by loadADFun. */
    AdInfoBean adInfoBean();

    /** The native ad object (a BaseNativeAd) of native sources; null for other formats. */
    default Object adChip() {
        return null;
    }

    /** The banner view of banner sources; null for other formats. */
    default View getBannerView() {
        return null;
    }

    /** Show-time events of the loaded ad. */
    interface AdEventCallback {
        void onShow();

        void onClick();

        void onDismiss();

        default void onError(int code, String message) {
        }

        default void onReward() {
        }

        default void onRewardVideoPlayStart() {
        }

        default void onRewardedVideoAdPlayEnd() {
        }
    }

    /** Creates a source (used to wrap a created source with the caller's callbacks). */
    interface AllSourceFactory<T extends AllBidSource> {
        T create();
    }
}
