/*
 * Wraps one reward-video slot of the MANGO SDK as an AllBidSource, so a bidding manager can load
 * it, read its price, report the auction result and show it. loadADFun stores the bid callback and
 * builds the AdInfoBean. It then waits for MGKKInitManager to finish SDK init before it creates
 * the MANGORewardedVideoAd, attaches videoListener and loads. The load outcome comes back through
 * videoListener: a loaded ad has its eCPM in RMB cents read into price and reported to
 * bidCallback, and a failure is reported as an error. Playback events go to the adEventCallback
 * given to setAdEventCallback.
 */
package com.elrinor.core.reward;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.init.MGKKInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mango.tkex.sdk.api.AdError;
import com.mango.tkex.sdk.api.MANGOAdConst;
import com.mango.tkex.sdk.api.MANGOSDKAdtpInit;
import com.mango.tkex.sdk.api.format.MANGOLossInfo;
import com.mango.tkex.sdk.api.format.MANGORewardVideoListener;
import com.mango.tkex.sdk.api.format.MANGORewardedVideoAd;
import com.mango.tkex.sdk.api.format.MANGOWinInfo;

import app.net.LogBuffer;

public class MGKKRewardBidSource implements AllBidSource {
    /**
     * getAdName returns this same string, so the source's name and its log tag always match.
     */
    public final String logTag = "MgSDK_BID " + getClass().getSimpleName();
    public final String appId;
    public final String slotId;
    public final String appKey;
    public MANGORewardedVideoAd rewardVideoAd;
    public double price;
    public AllBidSource.AdEventCallback adEventCallback;
    public AdBidManager.AdBidCallback bidCallback;
    public AdInfoBean adInfo;

    public MGKKRewardBidSource(String appId, String slotId, String appKey) {
        this.appId = appId;
        this.slotId = slotId;
        this.appKey = appKey;
    }

    @Override
    public String getAdName() {
        return logTag;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback bidCallback) {
        this.bidCallback = bidCallback;
        // adInfo is built before SDK init starts, so adInfoBean() returns data even if init or the
        // load fails later.
        this.adInfo = new AdInfoBean(slotId, AdChannel.ky, appId, MANGOSDKAdtpInit.getInstance().getSDKVersion(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        // The ad is created only inside the init callback. Until that runs, rewardVideoAd keeps
        // its old value (null on the first call), so isReady() is false and biddingResult()
        // returns early.
        MGKKInitManager.getInstance().initSDK(context, appId, appKey, () -> {
            rewardVideoAd = new MANGORewardedVideoAd(context, slotId);
            // The listener is attached before load() so that onAdLoaded and onAdLoadFail reach
            // bidCallback.
            rewardVideoAd.setListener(videoListener);
            rewardVideoAd.load();
        });
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public boolean isReady() {
        // Both an ad object and the SDK's own readiness are required, so a load that is still in
        // flight reads as not ready.
        return rewardVideoAd != null && rewardVideoAd.isAdReady();
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // Precondition: the init callback in loadADFun has created rewardVideoAd; isReady() is the
        // check for this.
        rewardVideoAd.show(activity);
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public void destroy() {
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
            // Clearing the field makes later isReady() calls false and biddingResult() calls
            // no-ops.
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
            // The win notice carries highestScore in RMB cents, not this source's own score. For
            // example, with score 500 and highestScore 480, 480 is sent.
            rewardVideoAd.notifyWin(new MANGOWinInfo(highestScore, MANGOAdConst.CURRENCY.RMB_CENT));
        } else {
            // A loss always gives LOSS_TO_AUCTION_FLOOR together with this source's own score.
            // Neither branch uses winnerAdapterId.
            rewardVideoAd.notifyLoss(new MANGOLossInfo(MANGOLossInfo.LOSS_REASON.LOSS_TO_AUCTION_FLOOR, score, MANGOAdConst.CURRENCY.RMB_CENT));
        }
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }

    public MANGORewardVideoListener videoListener = new MANGORewardVideoListener() {
        @Override
        public void onAdLoaded() {
            LogBuffer.logDebug(logTag, "onAdLoaded: ");
            // The eCPM is requested in RMB cents, the same currency that biddingResult passes back
            // to the SDK.
            price = rewardVideoAd.getMANGOAd().getEcpmInfo().getEcpm(MANGOAdConst.CURRENCY.RMB_CENT);
            if (bidCallback != null) {
                bidCallback.onSuccess(price);
            }
        }

        @Override
        public void onAdPlayStart() {
            LogBuffer.logDebug(logTag, "onAdPlayStart: ");
            if (adEventCallback != null) {
                adEventCallback.onRewardVideoPlayStart();
            }
        }

        @Override
        public void onAdPlayEnd() {
            LogBuffer.logDebug(logTag, "onAdPlayEnd: ");
            if (adEventCallback != null) {
                adEventCallback.onRewardedVideoAdPlayEnd();
            }
        }

        @Override
        public void onAdPlayFailed(AdError adError) {
            // Play failures are only logged, and adEventCallback gets no event for them.
            LogBuffer.logDebug(logTag, "onAdPlayFailed: code: " + adError.getCode() + " msg " + adError.getMessage());
        }

        @Override
        public void onAdReward() {
            LogBuffer.logDebug(logTag, "onAdReward: ");
            if (adEventCallback != null) {
                adEventCallback.onReward();
            }
        }

        @Override
        public void onAdClick() {
            LogBuffer.logDebug(logTag, "onAdClick: ");
            if (adEventCallback != null) {
                adEventCallback.onClick();
            }
        }

        @Override
        public void onAdClose() {
            LogBuffer.logDebug(logTag, "onAdClose: ");
            if (adEventCallback != null) {
                adEventCallback.onDismiss();
            }
        }

        @Override
        public void onAdLoadFail(AdError adError) {
            LogBuffer.logDebug(logTag, "onAdLoadFail: code: " + adError.getCode() + " msg " + adError.getMessage());
            if (bidCallback != null) {
                // Only the SDK message goes into the exception; the error code appears in the log
                // line above but not here.
                bidCallback.onError(new RuntimeException(adError.getMessage()));
            }
        }

        // Deeplink results are ignored.
        @Override
        public void onDeeplinkCallback(boolean b) {

        }
    };
}
