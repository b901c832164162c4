/*
 * Wraps a bidding splash ad from the MANGOSplashAd SDK behind AllBidSource so a bid manager can
 * load it, read its price, report the auction result and show it. loadADFun records the request
 * details in adInfo and waits for MGKKInitManager to finish SDK setup. Only then does it create
 * splashAd, attach a listener and start the load. The listener reports the eCPM or an error to the
 * callback passed to loadADFun. Display events go to whatever eventCallback is set when they fire,
 * and biddingResult, isReady and destroy all act on splashAd, which is null until the init
 * callback runs.
 */
package com.elrinor.core.splash;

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
import com.mango.tkex.sdk.api.MANGOAdRequest;
import com.mango.tkex.sdk.api.MANGOSDKAdtpInit;
import com.mango.tkex.sdk.api.format.MANGOLossInfo;
import com.mango.tkex.sdk.api.format.MANGOSplashAd;
import com.mango.tkex.sdk.api.format.MANGOSplashAdExtraInfo;
import com.mango.tkex.sdk.api.format.MANGOSplashListener;
import com.mango.tkex.sdk.api.format.MANGOWinInfo;

import app.net.LogBuffer;

/** Bidding splash packaging. */
public class MGKKSplashBidSource implements AllBidSource {
    /**
     * Log tag made of the fixed prefix plus the runtime class's simple name, so a subclass logs
     * under its own name.
     */
    public final String adName = "MgSDK_BID " + this.getClass().getSimpleName();
    public final String appId;
    public final String slotId;
    public final String appKey;

    /**
     * Created inside the init callback of loadADFun and cleared by destroy, which is why
     * biddingResult, isReady and destroy check it for null first.
     */
    public MANGOSplashAd splashAd;
    /**
     * eCPM in RMB cents, set in onAdLoaded. It is 0.0 until the first successful load, and
     * loadADFun does not reset it, so a failed reload keeps the previous value.
     */
    public double price;
    public AdInfoBean adInfo;
    public AdEventCallback eventCallback;
    /**
     * Stored by loadADFun, but the load listener calls the listener parameter it captured, not
     * this field.
     */
    public AdBidManager.AdBidCallback bidCallback;

    public MGKKSplashBidSource(String appId, String slotId, String appKey) {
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
        // Does nothing when the SDK ad was never created or was destroyed, so a result that
        // arrives after destroy is dropped.
        if (splashAd == null) return;
        if (success) {
            // On a win the SDK gets highestLossPrice in RMB cents and costPrice is not sent; for
            // example costPrice 500 with highestLossPrice 420 reports 420.
            splashAd.notifyWin(new MANGOWinInfo(highestLossPrice, MANGOAdConst.CURRENCY.RMB_CENT));
        } else {
            // The winnerAdapterId argument is not forwarded: every loss goes out as
            // LOSS_TO_AUCTION_FLOOR, with costPrice as the winning price in RMB cents.
            splashAd.notifyLoss(
                    new MANGOLossInfo(
                            MANGOLossInfo.LOSS_REASON.LOSS_TO_AUCTION_FLOOR,
                            costPrice,
                            MANGOAdConst.CURRENCY.RMB_CENT));
        }
    }

    @Override
    public void destroy() {
        // Releases the SDK ad and nulls the reference, so isReady turns false, later biddingResult
        // calls return early, and a second destroy does nothing.
        if (splashAd != null) {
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
        // Needs both a created ad and the SDK's own isAdReady; between loadADFun and its init
        // callback splashAd is null, so this is false then.
        return splashAd != null && splashAd.isAdReady();
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback listener) {
        this.bidCallback = listener;
        // adInfo is rebuilt on every load with the SDK version and device identifiers read at call
        // time, and it is set before init, so adInfoBean returns it even if the load later fails.
        adInfo =
                new AdInfoBean(
                        slotId,
                        AdChannel.ky,
                        appId,
                        MANGOSDKAdtpInit.getInstance().getSDKVersion(),
                        ConfigUtils.getOAID(context),
                        ConfigUtils.getAndroidId(context));
        // The ad is created only in the init callback, so each loadADFun call makes a new
        // MANGOSplashAd and replaces the previous reference.
        MGKKInitManager.getInstance()
                .initSDK(
                        context,
                        appId,
                        appKey,
                        () -> {
                            splashAd = new MANGOSplashAd(context, slotId);
                            splashAd.setListener(
                                    new MANGOSplashListener() {
                                        @Override
                                        public void onAdLoaded(boolean isTimeOut) {
                                            // Get the CPM to be reported to the bidding platform.
                                            price =
                                                    splashAd.getMANGOAd()
                                                            .getEcpmInfo()
                                                            .getEcpm(MANGOAdConst.CURRENCY.RMB_CENT);
                                            // isTimeOut is not checked, so a load flagged as timed
                                            // out still reports success with its price.
                                            if (listener != null) {
                                                listener.onSuccess(price);
                                            }
                                        }

                                        @Override
                                        public void onAdShow() {
                                            LogBuffer.logDebug(adName, "onAdShow: ");
                                            // eventCallback is read when the event fires, so a
                                            // callback set after loading still receives it; with
                                            // none set the event is only logged.
                                            if (eventCallback != null) {
                                                eventCallback.onShow();
                                            }
                                        }

                                        // A show failure is logged and forwarded to
                                        // eventCallback as a dismiss.
                                        @Override
                                        public void onAdShowFail(AdError adError) {
                                            LogBuffer.logDebug(
                                                    adName,
                                                    "onAdShowFail: "
                                                            + adError.getCode()
                                                            + " msg: "
                                                            + adError.getMessage());
                                            if (eventCallback != null) {
                                                eventCallback.onDismiss();
                                            }
                                        }

                                        @Override
                                        public void onAdClick() {
                                            LogBuffer.logDebug(adName, "onAdClick: ");
                                            if (eventCallback != null) {
                                                eventCallback.onClick();
                                            }
                                        }

                                        @Override
                                        public void onAdClose(
                                                MANGOSplashAdExtraInfo splashAdExtraInfo) {
                                            LogBuffer.logDebug(adName, "onAdClose: ");
                                            // A normal close and a show failure both end in
                                            // onDismiss, so the caller gets one signal for leaving
                                            // the splash.
                                            if (eventCallback != null) {
                                                eventCallback.onDismiss();
                                            }
                                        }

                                        @Override
                                        public void onAdLoadFail(AdError adError) {
                                            LogBuffer.logError(
                                                    adName,
                                                    "onAdLoadFail: "
                                                            + adError.getCode()
                                                            + " msg: "
                                                            + adError.getMessage());
                                            // The error code goes only to the log; the
                                            // RuntimeException carries just the message.
                                            if (listener != null) {
                                                listener.onError(new RuntimeException(adError.getMessage()));
                                            }
                                        }

                                        // A timeout is logged and reported through onError.
                                        @Override
                                        public void onAdLoadTimeout() {
                                            // This callback is separate from the isTimeOut flag of
                                            // onAdLoaded; only this path turns a timeout into an
                                            // error.
                                            LogBuffer.logDebug(adName, "onAdLoadTimeout: ");
                                            if (listener != null) {
                                                listener.onError(new RuntimeException("KK splash load timeout"));
                                            }
                                        }

                                        @Override
                                        public void onDeeplinkCallback(boolean isDeeplink) {}
                                    });
                            // A default request with no options; the slot comes from the
                            // MANGOSplashAd constructor.
                            MANGOAdRequest adRequest = new MANGOAdRequest.Builder().build();
                            // Load advertisements
                            splashAd.load(adRequest);
                        });
    }

    @Override
    public void setAdEventCallback(AdEventCallback listener) {
        this.eventCallback = listener;
    }

    /**
     * Call only after isReady() is true, since splashAd is used with no null check; the activity
     * argument is not passed on.
     */
    @Override
    public void show(Activity activity, ViewGroup container) {
        splashAd.show(container);
    }
}
