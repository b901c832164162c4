/*
 * Wraps a reward-video ad from the WMAdSdk as a bid source. loadADFun records the bid callback and
 * ad metadata, asks MGWWInitManager to initialise the SDK, and then builds and loads a
 * WMAdRewardVideo whose events go to the shared listener field. The listener turns the request
 * event into a price bid or an error on bidCallback, and turns playback events into calls on the
 * eventCallback given to setAdEventCallback. biddingResult, isReady and show all act on the
 * rewardVideo that the load created, so they rely on loadADFun and the SDK init having finished;
 * destroy clears it.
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
import com.elrinor.core.utils.init.MGWWInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobimw.appsdkdex.WMAdSdk;
import com.mgmobimw.appsdkdex.ads.WMAdRewardVideo;
import com.mgmobimw.common.Ilistener.XAdRewardVideoListener;
import com.mgmobimw.common.bean.WMAdSlot;

import app.net.LogBuffer;

final public class MGWWRewardBidSource implements AllBidSource {
    /**
     * Null until loadADFun runs, so adInfoBean returns null before the first load.
     */
    public AdInfoBean adInfo;
    public final String tag = "MgSDK_BID " + MGWWRewardBidSource.class.getSimpleName();

    public final String appId;
    public final String slotId;
    public final String appKey;

    public AdBidManager.AdBidCallback bidCallback;
    /**
     * Zero until onAdRequest copies the ad's ECPM here; getPrice returns this value.
     */
    public double ecpm;

    public AdEventCallback eventCallback;


    /**
     * Assigned only inside the init callback, so it is null before the SDK init completes and
     * again after destroy; that is why biddingResult and isReady check it.
     */
    public WMAdRewardVideo rewardVideo;

    public MGWWRewardBidSource(String appId, String slotId, String appKey) {
        this.appId = appId;
        this.slotId = slotId;
        this.appKey = appKey;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }

    @Override
    public void biddingResult(boolean isWinner, int secPrice, int bitPrice, int winnerAdapterId) {
        // Before a load has created the ad, or after destroy, the bid outcome is dropped and
        // nothing is sent.
        if (rewardVideo == null) return;

        // Neither price nor winnerAdapterId is passed on; both notifications carry null.
        if (isWinner) {
            rewardVideo.sendWinNotificationWithInfo(null);
        } else {
            rewardVideo.sendLossNotificationWithInfo(null);
        }

    }

    @Override
    public void destroy() {
        // After this, isReady is false and biddingResult does nothing, and a late request event no
        // longer reaches the old bid callback; eventCallback stays set.
        rewardVideo = null;
        this.bidCallback = null;
    }

    @Override
    public String getAdName() {
        return tag;
    }

    @Override
    public double getPrice() {
        return ecpm;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public boolean isReady() {
        // The null check comes first, so a source that was never loaded or has been destroyed
        // reports not ready instead of throwing.
        return rewardVideo != null && rewardVideo.isReady();
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback bidCallback) {
        this.bidCallback = bidCallback;

        // The metadata is rebuilt on each load and tags the slot with the wm channel, the SDK
        // version, and the device identifiers read through ConfigUtils.
        adInfo = new AdInfoBean(slotId, AdChannel.wm, appId, WMAdSdk.getSdkVersion(),
                ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));

        // The ad object is built only in this callback, after the init manager signals the SDK is
        // ready; the load outcome comes back later through listener.
        MGWWInitManager.getInstance().initSDK(context, appId, appKey, () -> {
            WMAdSlot wmAdSlot = new WMAdSlot.Builder()
                    .setSlotId(slotId)
                    .setOrientation(2)
                    .builder();
            // Each ad this source builds gets the same listener instance, so its handlers always
            // read the fields as they are at event time.
            rewardVideo = new WMAdRewardVideo(wmAdSlot, listener);
            rewardVideo.load();
        });

    }

    @Override
    public void setAdEventCallback(AdEventCallback adEventCallback) {
        this.eventCallback = adEventCallback;
    }

    @Override
    public void show(Activity activity, ViewGroup adContainer) {
        // Only the activity is used; adContainer is ignored by this SDK call.
        rewardVideo.show(activity);
    }

    /**
     * One listener for the life of this source; because it reads bidCallback, eventCallback and
     * rewardVideo when an event fires, every forward is null-checked.
     */
    public XAdRewardVideoListener listener = new XAdRewardVideoListener() {
        @Override
        public void onAdClose() {
            LogBuffer.logDebug(tag, "onAdClose: ");
            if (eventCallback != null) {
                eventCallback.onDismiss();
            }
        }

        @Override
        public void onAdLoad() {
            LogBuffer.logDebug(tag, "onAdLoad: ");
        }

        @Override
        public void onAdRequest() {
            // The reference can be null here if destroy ran before the request event arrived, and
            // that case is reported as an error instead of a price.
            if (rewardVideo == null) {
                if (bidCallback != null)
                    bidCallback.onError(new IllegalStateException("WM reward is null after request"));
                return;
            }
            // The bid is reported from the request event, using the ECPM the ad holds at that
            // moment; onAdLoad only logs.
            ecpm = rewardVideo.getECPM();
            if (bidCallback != null) {
                bidCallback.onSuccess(ecpm);
            }
        }

        @Override
        public void onClick() {
            LogBuffer.logDebug(tag, "onClick: ");
            if (eventCallback != null) {
                eventCallback.onClick();
            }
        }

        @Override
        public void onExposure() {
            if (eventCallback != null) {
                eventCallback.onShow();
            }
            LogBuffer.logDebug(tag, "onExposure: ");
        }

        @Override
        public void onNoAd(String error) {
            // A load failure becomes a RuntimeException carrying the SDK message on the bid
            // callback.
            LogBuffer.logDebug(tag, "onNoAd: " + error);
            if (bidCallback != null) {
                bidCallback.onError(new RuntimeException(error));
            }
        }

        @Override
        public void onRewarded(boolean isRewardValid, Bundle extra) {

            // The reward is forwarded only when the SDK marks it valid; the extra bundle is not
            // read.
            if (isRewardValid && eventCallback != null) {
                eventCallback.onReward();
            }
        }

        @Override
        public void onVideoComplete() {
            LogBuffer.logDebug(tag, "onVideoComplete: ");
            if (eventCallback != null) {
                eventCallback.onRewardedVideoAdPlayEnd();
            }
        }

        @Override
        public void onVideoError(String error) {
            // Playback errors go to the bid callback, not the event callback, so a failure during
            // show surfaces as a bid error while bidCallback is still set.
            LogBuffer.logDebug(tag, "onVideoError: " + error);
            if (bidCallback != null) {
                bidCallback.onError(new RuntimeException(error));
            }
        }
    };


}
