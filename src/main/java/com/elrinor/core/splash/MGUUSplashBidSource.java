/*
 * Adapts a bidding splash ad from the YoMoreAd SDK to AllBidSource. loadADFun records adInfo and,
 * once YoMoreInitManager has set up the SDK, asks YoMoreAd to load a splash for the slot.
 * loadListener keeps the first ad in the returned list, uses its getPrice as the bid and reports
 * it to bidCallback. show attaches interaction listeners just before display and maps show, click
 * and the end-of-splash events to eventCallback. biddingResult and destroy act on the kept
 * splashAd and do nothing when it is null.
 */
package com.elrinor.core.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.init.YoMoreInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.calravex.sdk.core.AdParams;
import com.calravex.sdk.core.YoMoreAd;
import com.calravex.sdk.core.scene.SplashAd;
import com.calravex.sdk.core.scene.SplashInteractionListener;
import com.calravex.sdk.core.scene.SplashLoadListener;

import java.util.List;

import app.net.LogBuffer;

/**
 * Bid splash packaging.
 */
public class MGUUSplashBidSource implements AllBidSource {

    public final String adName = "MgSDK_BID " + this.getClass().getSimpleName();

    public final String appId;
    public final String slotId;
    public final String appKey;

    public double price;
    public SplashAd splashAd;
    public AdInfoBean adInfo;
    public AdEventCallback eventCallback;
    public AdBidManager.AdBidCallback bidCallback;

    public MGUUSplashBidSource(String appId, String slotId, String appKey) {
        this.appId = appId;
        this.slotId = slotId;
        this.appKey = appKey;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }

    @Override
    public void biddingResult(boolean success, int costPrice, int highestLossPrice, int winnerAdapterId) {
        if (splashAd == null) return;
        // Prices are clamped at 0 before sending, so -1 goes out as 0. A win sends
        // highestLossPrice, for example 420 for a win at costPrice 500, and a loss sends
        // costPrice.
        if (success) {
            // Bid successful
            splashAd.bidWin("other",Math.max(highestLossPrice,0));
        } else {
            // The loss reason is always 1 and the winnerAdapterId argument is not used. "other" is
            // passed unchanged in both notices.
            splashAd.bidLoss(1,"other",Math.max(costPrice,0));;
        }
    }

    @Override
    public void destroy() {
        if (splashAd != null) {
            // Releases the SDK ad and nulls it, so a repeated destroy does nothing and isReady
            // becomes false.
            splashAd.destroy();
            splashAd = null;
        }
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
        // Ready means only that an ad was kept; whether it can be displayed is checked in show
        // through isCanShow.
        return splashAd != null;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback listener) {
        this.bidCallback = listener;
        // adInfo is rebuilt on each load; appKey is stored by the constructor but is not passed to
        // initSDK here.
        adInfo = new AdInfoBean(slotId, AdChannel.uu, appId, YoMoreAd.getSdkVersionName(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        YoMoreInitManager.getInstance().initSDK(context,appId,()->{
            // 1. Build the ad parameters
            AdParams adParams = AdParams.newBuilder().setAdId(slotId).build();
            // 2. Load advertisement information
            YoMoreAd.loadSplashAd(context,adParams,loadListener);
        });
    }
    /**
     * One listener instance serves every load of this source and overwrites splashAd and price
     * each time.
     */
    public SplashLoadListener loadListener = new SplashLoadListener() {
        @Override
        public void onLoaded(List<SplashAd> list) {
            LogBuffer.logDebug(adName, "onLoaded");
            // A null or empty list, or a null first entry, is reported as an error so the bid does
            // not end without a result.
            if (list == null || list.isEmpty() || list.get(0) == null) {
                if (bidCallback != null) {
                    bidCallback.onError(new RuntimeException("UU splash returned no ad"));
                }
                return;
            }
            // Only the first ad is used; any further entries are ignored.
            splashAd = list.get(0);
            if (splashAd != null) {
                // Get the cpm to be reported
                price = splashAd.getPrice();
                if (bidCallback != null) {
                    bidCallback.onSuccess(price);
                }
            }
        }

        @Override
        public void onFail(int errorCode, String errorMsg) {
            LogBuffer.logDebug(adName, "onFail" + errorCode + "msg:" + errorMsg);
            if (bidCallback != null) {
                bidCallback.onError(new RuntimeException(errorMsg));
            }
        }

        // Readiness is only logged; success was already reported from onLoaded.
        @Override
        public void onAdReady(SplashAd splashAd) {
            LogBuffer.logDebug(adName, "onAdReady");
        }

        // A prepare failure is only logged: the bid already reported stands and isReady stays
        // true.
        @Override
        public void onAdPrepareFail(SplashAd splashAd, int errorCode, String errorMsg) {
            LogBuffer.logDebug(adName, "onAdPrepareFail" + errorCode + "msg:" + errorMsg);

        }
    };
    @Override
    public void setAdEventCallback(AdEventCallback listener) {
        this.eventCallback = listener;
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // Without a kept ad show returns without sending any event to eventCallback.
        if ( splashAd == null) {
            return;
        }
        // Only show when the ad reports it can be shown
        if (splashAd.isCanShow()) {
            // A new interaction listener is attached on each show. If isCanShow is false, nothing
            // is shown and onDismiss fires so the caller moves on from the splash.
            splashAd.setInteractionListener(new SplashInteractionListener() {
                // Countdown end, close, show failure and video skip all map to onDismiss.
                @Override
                public void onTimeOver() {
                    if (eventCallback != null) {
                        eventCallback.onDismiss();
                    }
                }

                @Override
                public void onAdClicked() {
                    if (eventCallback != null) {
                        eventCallback.onClick();
                    }
                }

                @Override
                public void onAdShowed() {
                    if (eventCallback != null) {
                        eventCallback.onShow();
                    }
                }

                @Override
                public void onAdShowFail(int errorCode, String errorMsg) {
                    // A failed show is reported as a dismiss before the error is logged.
                    if (eventCallback != null) {
                        eventCallback.onDismiss();
                    }
                    LogBuffer.logDebug(adName, "onAdShowFail" + errorCode + "msg:" + errorMsg);

                }

                @Override
                public void onAdClosed() {
                    if (eventCallback != null) {
                        eventCallback.onDismiss();
                    }

                }

                @Override
                public void onVideoStart() {
                    LogBuffer.logDebug(adName, "onVideoStart");
                }

                @Override
                public void onVideoComplete() {
                    LogBuffer.logDebug(adName, "onVideoComplete");

                }

                @Override
                public void onVideoSkipped() {
                    LogBuffer.logDebug(adName, "onVideoSkipped");
                    if (eventCallback != null) {
                        eventCallback.onDismiss();
                    }

                }

                // Video errors are only logged; no dismiss is sent for them.
                @Override
                public void onVideoError(int errorCode, String errorMsg) {
                    LogBuffer.logDebug(adName, "onVideoError" + errorCode + "msg:" + errorMsg);

                }
            });
            // Display uses both the activity and the container, after the listener above is in
            // place, so the first events reach it.
            splashAd.show(activity, container);
        } else {
            LogBuffer.logDebug(adName, "show skipped: ad cannot be shown");
            if (eventCallback != null) {
                eventCallback.onDismiss();
            }
        }
    }
}
