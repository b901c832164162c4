/*
 * Adapts one reward slot of the mgmobim SDK to AllBidSource. loadADFun records bidCallback and
 * adInfo, waits for MGMMInitManager to initialise the SDK, then requests a single ad through
 * RewardVideoEventLoader with loadListener. On success the string eCPM is parsed into price, the
 * ad is kept and the price goes to bidCallback; load and ad failures go to it as errors.
 * Interaction events are wired only when the SDK reports rendering, and are forwarded to
 * adEventCallback. biddingResult sends win or loss notices as key/value maps, and does so only
 * once an ad has been stored.
 */
package com.elrinor.core.reward;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.init.MGMMInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobim.core.AdSdk;
import com.mgmobim.core.ad.MgmsAdSlot;
import com.mgmobim.core.ad.reward.RewardAdLoadListener;
import com.mgmobim.core.ad.reward.RewardInteractionListener;
import com.mgmobim.core.ad.reward.RewardVideoAd;
import com.mgmobim.core.ad.reward.RewardVideoEventLoader;
import com.mgmobim.core.utils.AdError;

import java.util.HashMap;
import java.util.Map;

import app.net.LogBuffer;

public final class MGMMRewardBidSource implements AllBidSource {
    public final String logTag = "MgSDK_BID " + this.getClass().getSimpleName();
    public final String appId;
    public final String slotId;
    public RewardVideoAd rewardVideoAd;
    public double price;
    public AllBidSource.AdEventCallback adEventCallback;
    public AdBidManager.AdBidCallback bidCallback;
    public AdInfoBean adInfo;

    public MGMMRewardBidSource(String appid, String slotId) {
        this.appId = appid;
        this.slotId = slotId;
    }

    /**
     * The same listener instance serves every load of this source, so each successful load
     * overwrites rewardVideoAd and price.
     */
    public final RewardAdLoadListener loadListener = new RewardAdLoadListener() {
        @Override
        public void onLoadSuccess(RewardVideoAd rewardVideoAd) {
            // The eCPM arrives as a string. A null or non-numeric value is reported to
            // bidCallback as an error.
            final double ecpm;
            try {
                ecpm = Double.parseDouble(rewardVideoAd.getData().getEcpm());
            } catch (NumberFormatException | NullPointerException e) {
                LogBuffer.logError(logTag, "onLoadSuccess: invalid ecpm");
                if (MGMMRewardBidSource.this.bidCallback != null) {
                    MGMMRewardBidSource.this.bidCallback.onError(new RuntimeException(e));
                }
                return;
            }
            // The ad and price are stored only after parsing succeeds, so a bad eCPM leaves the
            // previous rewardVideoAd and price in place.
            MGMMRewardBidSource.this.rewardVideoAd = rewardVideoAd;
            MGMMRewardBidSource.this.price = ecpm;
            if (MGMMRewardBidSource.this.bidCallback != null) {
                MGMMRewardBidSource.this.bidCallback.onSuccess(MGMMRewardBidSource.this.price);
            }
        }

        @Override
        public void onLoadFail(AdError adError) {
            LogBuffer.logError(logTag, "onLoadFail: " + adError.getMessage());
            if (MGMMRewardBidSource.this.bidCallback != null) {
               // The exception text is adError's string form, not the getMessage() text used in
               // the log line.
               MGMMRewardBidSource.this.bidCallback.onError(new RuntimeException(String.valueOf(adError)));
            }
        }

        @Override
        public void onRenderSuccess(RewardVideoAd rewardVideoAd) {
            // Interaction callbacks are attached only on render success. An ad that never renders
            // forwards no show, click, reward or dismiss events.
            rewardVideoAd.setInteractionListener(new RewardInteractionListener() {
                @Override
                public void onAdClosed() {
                    LogBuffer.logDebug(logTag, "onAdClosed: ");
                    if (MGMMRewardBidSource.this.adEventCallback != null) {
                        MGMMRewardBidSource.this.adEventCallback.onDismiss();
                    }
                }

                @Override
                public void onAdExposure() {
                    LogBuffer.logDebug(logTag, "onAdExposure: ");
                    if (MGMMRewardBidSource.this.adEventCallback != null) {
                        MGMMRewardBidSource.this.adEventCallback.onShow();
                    }
                }

                @Override
                public void onAdClicked() {
                    LogBuffer.logDebug(logTag, "onAdClicked: ");
                    if (MGMMRewardBidSource.this.adEventCallback != null) {
                        MGMMRewardBidSource.this.adEventCallback.onClick();
                    }
                }

                @Override
                public void onReward(Map<String, Object> map) {
                    LogBuffer.logDebug(logTag, "onReward: ");
                    if (MGMMRewardBidSource.this.adEventCallback != null) {
                        MGMMRewardBidSource.this.adEventCallback.onReward();
                    }
                }
            });
        }

        @Override
        public void onAdFail(RewardVideoAd rewardVideoAd, AdError adError, int i) {
            LogBuffer.logError(logTag, "onAdFail: " + adError.getMessage());
            if (MGMMRewardBidSource.this.bidCallback != null) {
               MGMMRewardBidSource.this.bidCallback.onError(new RuntimeException(String.valueOf(adError)));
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
        // The SDK version is read from AdSdk at load time, before init runs.
        this.adInfo = new AdInfoBean(slotId, AdChannel.ms, appId, AdSdk.getVersionName(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        MGMMInitManager.getInstance().initSDK(context, appId, () -> {
            // One ad is requested (fetch count 1), with the skip button left visible.
            MgmsAdSlot adSlot = new MgmsAdSlot.Builder()
                    .setPid(slotId)
                    .setFetchCount(1)
                    .setIsHideSkipBtn(false)
                    .build();
            // The loader object is not kept, so results arrive only through loadListener.
            new RewardVideoEventLoader(context, adSlot, loadListener).loadAd();
        });
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public boolean isReady() {
        // Ready requires a stored ad that the SDK still reports as valid.
        return rewardVideoAd != null && rewardVideoAd.isAdValid();
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // Precondition: onLoadSuccess has stored an ad; isReady() is the check for this.
        this.rewardVideoAd.showAd(activity);
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public void destroy() {
        // This drops references without calling into the SDK. adEventCallback is kept, so events
        // from an ad already on screen still forward, while later load results reach no
        // bidCallback.
        rewardVideoAd = null;
        bidCallback = null;
    }

    @Override
    public void setAdEventCallback(AllBidSource.AdEventCallback adEventCallback) {
        this.adEventCallback = adEventCallback;
    }

    @Override
    public void biddingResult(boolean isWin, int score, int highestScore, int winnerAdapterId) {
        if (rewardVideoAd == null) {
            return;
        }
        Map<String, Object> secondPriceMap = new HashMap<>();
        if (isWin) {
            // On a win, this source's own score goes under expectCostPrice and highestScore under
            // highestLossPrice. For example, score 600 and highestScore 450 give
            // {expectCostPrice=600, highestLossPrice=450}.
            secondPriceMap.put("expectCostPrice", score);
            secondPriceMap.put("highestLossPrice", highestScore);
            rewardVideoAd.sendWinNotification(secondPriceMap);
        } else {
            // On a loss, score is sent as winPrice with a fixed lossReason of 1. winnerAdapterId
            // is not used.
            secondPriceMap.put("winPrice", score);
            secondPriceMap.put("lossReason", 1);
            rewardVideoAd.sendLossNotification(secondPriceMap);
        }
    }
}
