/*
 * Wraps one MobiSDK interstitial slot as a bid source. loadADFun stores the bid callback and ad
 * info, initializes the SDK through MgInitManager, then builds an InterstitialAdChip and loads it
 * with two listeners. One listener reports the load result and price to the bid callback. The
 * other forwards click, show and close events to the event callback. biddingResult posts a win or
 * loss to the chip, and destroy drops it.
 */
package com.elrinor.core.interstitial;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.init.MgInitManager;
import com.elrinor.core.utils.model.AdInfoBean;

import app.net.LogBuffer;

import org.telrarix.ad.sdk.MobiSDK;
import org.telrarix.ad.sdk.core.interstitial.InterstitialAdChip;
import org.telrarix.ad.sdk.listener.AdListener;
import org.telrarix.ad.sdk.listener.InterstitialAdListener;
import org.telrarix.ad.sdk.vo.AdInfo;

public class MgInterstitialBidSource implements AllBidSource {
    /**
     * Uses the runtime class name, so subclasses log under their own name.
     */
    public final String adName = "MgSDK_BID " + getClass().getSimpleName();

    public final String appId, slotId;

    /**
     * Price from the last successful load, truncated to a whole number; 0 until then.
     */
    public double price;

    public AdBidManager.AdBidCallback bidCallback;

    public MgInterstitialBidSource(String appId, String appSlot) {
        this.appId = appId;
        this.slotId = appSlot;
    }

    /**
     * Null until SDK init finishes inside loadADFun, and null again after destroy().
     */
    public InterstitialAdChip interstitialChip;

    /**
     * A fresh listener is built on each load. It reads bidCallback when it fires, so it reports to
     * the callback set by the latest loadADFun.
     */
    private AdListener buildAdListener() {
        return new AdListener() {
            @Override
            public void onError(int code, String message) {
                // The format ends with %n, so the logged text carries a trailing line separator.
                LogBuffer.logDebug(adName, String.format("ERROR[%d]: %s%n", code, message));
                if (bidCallback != null) {
                    bidCallback.onError(new RuntimeException("MG error " + code + ": " + message));
                }
            }

            @Override
            public void onSuccess(AdInfo adInfo) {
                LogBuffer.logDebug(adName, "广告加载成功");
                // intValue() drops the fraction before widening back to double, so an SDK price of
                // 12.8 is stored and bid as 12.0.
                price = adInfo.getPrice().intValue();
                if (bidCallback != null) {
                    bidCallback.onSuccess(price);
                }
            }
        };
    }

    public AdEventCallback eventCallback;

    private InterstitialAdListener buildInterstitialAdListener() {
        return new InterstitialAdListener() {
            @Override
            public void onAdClick() {
                LogBuffer.logDebug(adName, "广告点击");
                if (eventCallback != null) {
                    eventCallback.onClick();
                }
            }

            @Override
            public void onAdClose() {
                LogBuffer.logDebug(adName, "广告关闭");
                if (eventCallback != null) {
                    eventCallback.onDismiss();
                }
            }

            // Completion and skip are only logged and never reach the event callback.
            @Override
            public void onAdComplete() {
                LogBuffer.logDebug(adName, "广告完成");
            }

            @Override
            public void onAdShow() {
                LogBuffer.logDebug(adName, "广告展示");
                if (eventCallback != null) {
                    eventCallback.onShow();
                }
            }

            @Override
            public void onAdSkipped() {
                LogBuffer.logDebug(adName, "广告跳过");
            }
        };
    }

    public AdInfoBean adInfo;

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }

    @Override
    public void biddingResult(boolean isWinning, int roundLosePrice, int bidRound, int mediaAdId) {
        // No chip means nothing was loaded or destroy() already ran, so there is no chip to
        // notify.
        if (interstitialChip == null) {
            return;
        }
        if (isWinning) {
            // A win passes the round's losing price and the round number to the SDK.
            interstitialChip.postBidWin(roundLosePrice, bidRound);
        } else {
            // A loss passes the same price plus a label built from mediaAdId; for example, 7
            // becomes "advId: 7".
            interstitialChip.postBidLoss(roundLosePrice, "advId: " + mediaAdId);
        }
    }

    @Override
    public void destroy() {
        interstitialChip = null;
    }

    @Override
    public String getAdName() {
        return adName;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public boolean isReady() {
        // True as soon as the chip is built in the init callback, before the load result arrives.
        return interstitialChip != null;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback adBidCallback) {
        // Stored first so the load listener can report to it.
        this.bidCallback = adBidCallback;
        adInfo = new AdInfoBean(slotId, AdChannel.mg, appId, MgInitManager.getNetworkSDKVersion(),
                ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));

        // The chip is created and loaded only after MgInitManager finishes setup. initAd runs
        // before load so both listeners are attached when results arrive.
        MgInitManager.initSDK(context, appId, () -> {
            interstitialChip = MobiSDK.getInstance().buildInterstitial(slotId);
            interstitialChip.initAd(context, buildAdListener(), buildInterstitialAdListener());
            interstitialChip.load();
        });
    }

    @Override
    public void setAdEventCallback(AdEventCallback adEventCallback) {
        this.eventCallback = adEventCallback;
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        // Precondition: interstitialChip must be non-null, which isReady() reports.
        interstitialChip.show();
    }
}
