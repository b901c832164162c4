/*
 * Loads one interstitial ad through an ad SDK and exposes it as a bidding source. loadADFun
 * records the request details and waits for SDK initialization, then creates the ad and loads it
 * with the shared listener. When the load succeeds, the listener reads the eCPM in RMB cents into
 * price and reports it to the bid callback; a failed load reports an error instead. The caller
 * then passes the auction outcome to biddingResult, registers an event callback and calls show,
 * and the listener turns show, click and close events into calls on that callback. interstitialAd
 * and price are shared between these calls and the listener.
 */
package com.elrinor.core.interstitial;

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
import com.mango.tkex.sdk.api.format.MANGOInterstitialAd;
import com.mango.tkex.sdk.api.format.MANGOInterstitialListener;
import com.mango.tkex.sdk.api.format.MANGOLossInfo;
import com.mango.tkex.sdk.api.format.MANGOWinInfo;

import app.net.LogBuffer;

/**
 * KK 插屏广告加载。
 */
public class MGKKInterstitialBidSource implements AllBidSource {
    /**
     * The tag joins a fixed prefix with the runtime class name, so it names a subclass when there
     * is one; it serves both as the log tag and as the ad name.
     */
    public final String tag = "MgSDK_BID " + this.getClass().getSimpleName();
    public final String appId;
    public final String slotId;
    public final String key;
    public AdInfoBean adInfo;

    public AdEventCallback eventCallback;
    public double price;

    public AdBidManager.AdBidCallback bidCallback;
    public MANGOInterstitialAd interstitialAd;

    @Override
    public String getAdName() {
        return tag;
    }

    public MGKKInterstitialBidSource(String appId, String slotId, String key) {
        this.appId = appId;
        this.slotId = slotId;
        this.key = key;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback bidCallback) {
        // The callback is stored before loading starts because the listener reports the load
        // result through it later, from the SDK's callbacks.
        this.bidCallback = bidCallback;
        // The request details are recorded before initialization, so adInfoBean returns them even
        // if the load later fails.
        adInfo = new AdInfoBean(
                slotId,
                AdChannel.ky,
                appId,
                MANGOSDKAdtpInit.getInstance().getSDKVersion(),
                ConfigUtils.getOAID(context),ConfigUtils.getAndroidId(context));

        // The ad object is created only inside the init callback, so interstitialAd stays null,
        // and isReady false, until the SDK has initialized.
        MGKKInitManager.getInstance().initSDK(context, appId, key, () -> {
            interstitialAd = new MANGOInterstitialAd(context, slotId);
            interstitialAd.setListener(listener);
            interstitialAd.load();
        });

    }

    @Override
    public boolean isReady() {
        // After the null check, the SDK's own readiness flag must also be true.
        return interstitialAd != null && interstitialAd.isAdReady();
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // There is no null check here, so show must only follow a true isReady; otherwise it
        // throws a NullPointerException.
        interstitialAd.show(activity);
    }

    @Override
    public void setAdEventCallback(AdEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public void destroy() {
        // destroy releases the SDK ad and clears the field, so later isReady or biddingResult
        // calls see null and do nothing.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public void biddingResult(boolean win, int myPrice, int highestPrice, int winnerAdapterId) {
        // Auction results that arrive before a load or after destroy are ignored.
        if (interstitialAd == null) {
            return;
        }
        if (win) {
            // A win is reported with the highest price passed in, in RMB cents, the same unit used
            // when the eCPM is read.
            interstitialAd.notifyWin(new MANGOWinInfo(highestPrice, MANGOAdConst.CURRENCY.RMB_CENT));
        } else {
            // Every loss is reported with the same fixed reason and with this source's own price.
            MANGOLossInfo lossInfo = new MANGOLossInfo(MANGOLossInfo.LOSS_REASON.LOSS_TO_AUCTION_FLOOR, myPrice, MANGOAdConst.CURRENCY.RMB_CENT);
            interstitialAd.notifyLoss(lossInfo);
        }
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }

    @Override
    public String getSlotId() {
        return this.slotId;
    }

    public MANGOInterstitialListener listener = new MANGOInterstitialListener() {
        @Override
        public void onAdLoaded() {
            LogBuffer.logDebug(tag, "onAdLoaded: ");
            // price is set before the callback fires, so getPrice already returns the reported
            // value when the caller reacts to onSuccess.
            price = interstitialAd.getMANGOAd().getEcpmInfo().getEcpm(MANGOAdConst.CURRENCY.RMB_CENT);

            if (bidCallback != null) {

                bidCallback.onSuccess(price);
            }

        }

        @Override
        public void onAdClick() {
            LogBuffer.logDebug(tag, "onAdClick: ");
            if (eventCallback != null) {
                eventCallback.onClick();
            }
        }
        @Override
        public void onAdClose() {
            LogBuffer.logDebug(tag, "onAdClose: ");
            if (eventCallback != null) {
                eventCallback.onDismiss();
            }

        }

        @Override
        public void onAdShow() {
            LogBuffer.logDebug(tag, "onAdShow: ");
            if (eventCallback != null) {
                eventCallback.onShow();
            }

        }

        @Override
        public void onDeeplinkCallback(boolean b) {

        }

        @Override
        public void onAdVideoStart() {
            LogBuffer.logDebug(tag, "onAdVideoStart: ");
        }

        @Override
        public void onAdVideoEnd() {
            LogBuffer.logDebug(tag, "onAdVideoEnd: ");
        }

        @Override
        public void onAdShowFail(AdError adError) {
            LogBuffer.logDebug(tag, "onAdShowFail: code: " + adError.getCode() + " msg " + adError.getMessage());
            if (eventCallback != null) {
                // A failed show is reported as a dismiss, the same as a close, so the caller sees
                // the ad end either way.
                eventCallback.onDismiss();
            }
        }

        @Override
        public void onAdLoadFail(AdError adError) {
            LogBuffer.logDebug(tag, "onAdLoadFail: code: " + adError.getCode() + " msg " + adError.getMessage());
            if (bidCallback != null) {
                // The SDK error message is wrapped in a RuntimeException so the bid callback
                // receives a plain Throwable.
                bidCallback.onError(new RuntimeException(adError.getMessage()));
            }
        }
    };

}
