/*
 * Adapts one reward slot of the ads.app RewardVideoAd SDK to AllBidSource. loadADFun records
 * bidCallback and adInfo. Once MGSZInitManager reports init, it builds an AdRequest for the slot,
 * creates a RewardVideoAd bound to loadListener, stores it in rewardAd and starts the load. When
 * the load completes, loadListener reads the eCPM from the stored rewardAd rather than from a
 * callback argument, and reports it as the bid price. biddingResult sends win or loss notices as
 * key/value maps through the same stored ad.
 */
package com.elrinor.core.reward;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.init.MGSZInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.qualavan.api.AdError;
import com.qualavan.api.AdRequest;
import com.qualavan.AppContext;

import java.util.HashMap;
import java.util.Map;

import ads.app.RewardVideoAd;
import ads.app.RewardAdListener2;

import app.net.LogBuffer;

public final class MGSZRewardBidSource implements AllBidSource {
    public final String logTag = "MgSDK_BID " + this.getClass().getSimpleName();
    public final String appId;
    public final String slotId;
    /**
     * Assigned before loadAd() is called, because onAdLoaded reads the price from this field.
     */
    public RewardVideoAd rewardAd;
    public double price;
    public AllBidSource.AdEventCallback adEventCallback;
    public AdBidManager.AdBidCallback bidCallback;
    public AdInfoBean adInfo;

    public MGSZRewardBidSource(String appid, String slotId) {
        this.appId = appid;
        this.slotId = slotId;
    }

    /**
     * onAdLoaded() and onAdLoadFailed() report to bidCallback; every other method forwards to adEventCallback or only
     * logs.
     */
    public RewardAdListener2 loadListener = new RewardAdListener2() {
        // ad clicked
        @Override
        public void onAdClicked() {
            LogBuffer.logDebug(logTag, "onRewardAdClick: ");
            if (MGSZRewardBidSource.this.adEventCallback != null) {
                MGSZRewardBidSource.this.adEventCallback.onClick();
            }
        }

        // video played to the end
        @Override
        public void onVideoFinished() {
            LogBuffer.logDebug(logTag, "onRewardAdPlayEnd: ");
            if (MGSZRewardBidSource.this.adEventCallback != null) {
                MGSZRewardBidSource.this.adEventCallback.onRewardedVideoAdPlayEnd();
            }
        }

        // ad shown
        @Override
        public void onRewardAdShow() {
            LogBuffer.logDebug(logTag, "onRewardAdShow: ");
            if (MGSZRewardBidSource.this.adEventCallback != null) {
                MGSZRewardBidSource.this.adEventCallback.onShow();
            }
        }

        // ad loaded: report its price to the bidding
        @Override
        public void onAdLoaded() {
            // If destroy() cleared rewardAd after loading began, it also cleared bidCallback, so
            // in that case this branch returns without reporting anything.
            if (rewardAd == null) {
                if (bidCallback != null) {
                    bidCallback.onError(new IllegalStateException("SZ reward is null after load"));
                }
                return;
            }
            // The SDK's eCPM is used as returned, with no currency argument or conversion, and
            // passed unchanged to bidCallback.
            price = rewardAd.getEcpm();
            if (bidCallback != null) {
                bidCallback.onSuccess(price);
            }
        }

        // video playback started
        @Override
        public void onVideoStarted() {
            LogBuffer.logDebug(logTag, "onRewardAdPlayStart: ");
            if (MGSZRewardBidSource.this.adEventCallback != null) {
                MGSZRewardBidSource.this.adEventCallback.onRewardVideoPlayStart();
            }
        }

        // ad material cached
        @Override
        public void onRewardAdLoadCached() {
            // Cache completion is only logged; the bid is reported from onAdLoaded.
            LogBuffer.logDebug(logTag, "onRewardAdLoadCached: ");
        }

        @Override
        public void onRewardAdClosed() {
            LogBuffer.logDebug(logTag, "onRewardAdClosed: ");
            if (MGSZRewardBidSource.this.adEventCallback != null) {
                MGSZRewardBidSource.this.adEventCallback.onDismiss();
            }
        }

        // loading failed
        @Override
        public void onAdLoadFailed(AdError adError) {
            // The log line carries no error details; only adError's message reaches bidCallback.
            LogBuffer.logDebug(logTag, "onRewardAdLoadError: ");
            if (MGSZRewardBidSource.this.bidCallback != null) {
                MGSZRewardBidSource.this.bidCallback.onError(new RuntimeException(adError.getMessage()));
            }
        }

        @Override
        public void onRewardVerify() {
            LogBuffer.logDebug(logTag, "onRewardVerify: ");
            if (MGSZRewardBidSource.this.adEventCallback != null) {
                MGSZRewardBidSource.this.adEventCallback.onReward();
            }
        }

        // showing failed
        @Override
        public void onAdShowFailed(AdError adError) {
            // Show errors are logged and reported as a dismiss.
            LogBuffer.logDebug(logTag, "onRewardAdShowError: ");
            if (MGSZRewardBidSource.this.adEventCallback != null) {
                MGSZRewardBidSource.this.adEventCallback.onDismiss();
            }
        }
    };

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback bidCallback) {
        this.bidCallback = bidCallback;
        // The SDK version comes from AppContext and is captured before init runs.
        this.adInfo = new AdInfoBean(slotId, AdChannel.szyd, appId, AppContext.getSdkVersion(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        MGSZInitManager.getInstance().initSDK(context, appId, () -> {
            AdRequest adRequest = new AdRequest.Builder()
                    .setSlotId(slotId)
                    .build();
            // Each call builds a fresh RewardVideoAd and replaces rewardAd, so any earlier ad is
            // dropped without a notice to the SDK.
            rewardAd = new RewardVideoAd(adRequest, loadListener);
            rewardAd.loadAd();
        });
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public boolean isReady() {
        // Ready requires a stored ad that the SDK also reports as ready.
        return rewardAd != null && rewardAd.isReady();
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // Precondition: loadADFun's init callback has created rewardAd; isReady() is the check for
        // this.
        rewardAd.showAd(activity);
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public void destroy() {
        // Drops references only. With bidCallback cleared, later onAdLoaded() or onAdLoadFailed() calls report nothing.
        rewardAd = null;
        bidCallback = null;
    }

    @Override
    public void setAdEventCallback(AllBidSource.AdEventCallback adEventCallback) {
        this.adEventCallback = adEventCallback;
    }

    @Override
    public void biddingResult(boolean isWin, int score, int highestScore, int winnerAdapterId) {
        if (rewardAd == null) {
            return;
        }
        Map<String, Object> secondPriceMap = new HashMap<>();
        if (isWin) {
            // On a win, this source's own score goes under expectCostPrice and highestScore under
            // highestLossPrice. For example, score 300 and highestScore 250 give
            // {expectCostPrice=300, highestLossPrice=250}.
            secondPriceMap.put("expectCostPrice", score);
            secondPriceMap.put("highestLossPrice", highestScore);
            rewardAd.sendWinNotification(secondPriceMap);
        } else {
            // On a loss, score is sent as winPrice with a fixed lossReason of 1. winnerAdapterId
            // is not used in either branch.
            secondPriceMap.put("winPrice", score);
            secondPriceMap.put("lossReason", 1);
            rewardAd.sendLossNotification(secondPriceMap);
        }
    }
}
