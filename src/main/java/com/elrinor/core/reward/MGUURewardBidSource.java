/*
 * Adapts one reward slot of the YoMoreAd SDK to AllBidSource. loadADFun records bidCallback and
 * adInfo, then, once YoMoreInitManager finishes init, asks YoMoreAd for reward ads for the slot
 * through loadListener. onLoaded keeps the first ad of the returned list as rewardVideoAd and
 * reports its price, while an empty result or onFail reports an error. The interaction listener is
 * attached inside show(), just before the ad is shown, and forwards events to adEventCallback.
 * biddingResult passes the win or loss price to the stored ad, clamped at zero.
 */
package com.elrinor.core.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.init.YoMoreInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.calravex.sdk.core.AdParams;
import com.calravex.sdk.core.YoMoreAd;
import com.calravex.sdk.core.scene.RewardInteractionListener;
import com.calravex.sdk.core.scene.RewardLoadListener;
import com.calravex.sdk.core.scene.RewardVideoAd;

import java.util.List;

import app.net.LogBuffer;

public class MGUURewardBidSource implements AllBidSource {

    public final String logTag = "MgSDK_BID " + this.getClass().getSimpleName();
    public final String appId;
    public final String slotId;
    public final String appKey;
    public RewardVideoAd rewardVideoAd;
    public double price;
    public AllBidSource.AdEventCallback adEventCallback;
    public AdBidManager.AdBidCallback bidCallback;
    public AdInfoBean adInfo;

    public MGUURewardBidSource(String appId, String slotId, String appKey) {
        this.appId = appId;
        this.slotId = slotId;
        this.appKey = appKey;
    }

    public RewardLoadListener loadListener = new RewardLoadListener() {
        @Override
        public void onLoaded(List<RewardVideoAd> list) {
            LogBuffer.logDebug(logTag, "onLoaded");
            // Only index 0 is checked and used. A list such as [null, ad] counts as no ad, and any
            // ads after the first are ignored.
            if (list == null || list.isEmpty() || list.get(0) == null) {
                if (bidCallback != null) {
                    bidCallback.onError(new RuntimeException("UU reward returned no ad"));
                }
                return;
            }
            rewardVideoAd = list.get(0);
            if (rewardVideoAd != null) {
                // The SDK price is stored as returned and passed unchanged to bidCallback.
                price = rewardVideoAd.getPrice();
                if (bidCallback != null) {
                    bidCallback.onSuccess(price);
                }
            }
        }

        @Override
        public void onFail(int code, String message) {
            if (bidCallback != null) {
                // Both code and message go into the exception text. For example, code 3 and
                // message "timeout" give "UU reward load failed 3: timeout".
                bidCallback.onError(new RuntimeException("UU reward load failed " + code + ": " + message));
            }
        }

        @Override
        public void onAdReady(RewardVideoAd rewardVideoAd) {
            // onAdReady and onAdPrepareFail only log and change no state, since isReady() looks
            // only at whether an ad object is stored.
            LogBuffer.logDebug(logTag, "onAdReady");
        }

        @Override
        public void onAdPrepareFail(RewardVideoAd rewardVideoAd, int code, String message) {
            LogBuffer.logDebug(logTag, "onAdPrepareFail" + code + "msg:" + message);

        }
    };

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback bidCallback) {
        this.bidCallback = bidCallback;
        this.adInfo = new AdInfoBean(slotId, AdChannel.uu, appId, YoMoreAd.getSdkVersionName(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        YoMoreInitManager.getInstance().initSDK(context, appId, () -> {
            AdParams adParams = AdParams.newBuilder()
                    .setAdId(slotId)
                    .build();
            YoMoreAd.loadRewardVideoAd(context, adParams, loadListener);
        });
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public boolean isReady() {
        // Ready as soon as onLoaded stores an ad. The SDK's own isCanShow check happens later, in
        // show().
        return rewardVideoAd != null;
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // If the SDK says the ad cannot be shown, this returns with no callback at all, so
        // adEventCallback sees neither a show nor a dismiss.
        if (rewardVideoAd == null || !rewardVideoAd.isCanShow()) {
            return;
        }
        // A new listener is attached on each show call, replacing any earlier one, and before
        // show() so that the first events are not missed.
        rewardVideoAd.setInteractionListener(new RewardInteractionListener() {
            @Override
            public void onAdShowed() {
                if (adEventCallback != null) {
                    adEventCallback.onShow();
                }
                LogBuffer.logDebug(logTag, "onAdShowed");
            }

            @Override
            public void onAdShowFail(int code, String message) {
                if (adEventCallback != null) {
                    // A show failure is reported as onDismiss, the same event used for close and
                    // skip.
                    adEventCallback.onDismiss();
                }
                LogBuffer.logDebug(logTag, "onAdShowFail" + code + "msg:" + message);
            }

            @Override
            public void onAdClicked() {
                if (adEventCallback != null) {
                    adEventCallback.onClick();
                }
                LogBuffer.logDebug(logTag, "onAdClicked");
            }

            @Override
            public void onAdClosed() {
                if (adEventCallback != null) {
                    adEventCallback.onDismiss();
                }
                LogBuffer.logDebug(logTag, "onAdClosed");
            }

            @Override
            public void onVideoStart() {
                if (adEventCallback != null) {
                    adEventCallback.onRewardVideoPlayStart();
                }
                LogBuffer.logDebug(logTag, "onVideoStart");
            }

            @Override
            public void onVideoSkipped() {
                // A skip is reported as onDismiss, the same event used for close.
                LogBuffer.logDebug(logTag, "onVideoSkipped");
                if (adEventCallback != null) {
                    adEventCallback.onDismiss();
                }
            }

            @Override
            public void onVideoError(int code, String message) {
                // Video errors are only logged and forward no event.
                LogBuffer.logDebug(logTag, "onVideoError" + code + "msg:" + message);
            }

            @Override
            public void onVideoComplete() {
                if (adEventCallback != null) {
                    adEventCallback.onRewardedVideoAdPlayEnd();
                }
                LogBuffer.logDebug(logTag, "onVideoComplete");
            }

            @Override
            public void onRewardVerify(boolean b, Bundle bundle) {
                if (adEventCallback != null) {
                    // onReward fires whether the verify flag b is true or false; the flag and
                    // bundle are only logged.
                    adEventCallback.onReward();
                }
                LogBuffer.logDebug(logTag, "onRewardVerify" + b + "bundle:" + bundle);
            }
        });
        rewardVideoAd.show(activity);
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public void destroy() {
        if (rewardVideoAd != null) {
            // This only drops the reference. adEventCallback and bidCallback are kept, and the SDK
            // ad receives no call.
            rewardVideoAd = null;
        }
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
        if (isWin) {
            // A win reports highestScore clamped at zero, with the label "other". For example, -1
            // becomes 0 and 480 stays 480.
            rewardVideoAd.bidWin("other", Math.max(highestScore, 0));
        } else {
            // A loss reports this source's own score clamped at zero, with reason code 1 and the
            // label "other". winnerAdapterId is not used.
            rewardVideoAd.bidLoss(1, "other", Math.max(score, 0));
        }
    }
}
