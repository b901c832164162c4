/*
 * Wraps one WMAdSdk interstitial slot as a bid source. loadADFun stores the bid callback and ad
 * info, initializes the SDK through MGWWInitManager, then builds and loads a WMAdInterstitial. The
 * shared listener reports the eCPM or an error to the bid callback, and forwards click, show and
 * close events to the event callback. After the auction, biddingResult sends a win or loss notice.
 * isReady only checks that an interstitial object exists, and destroy clears it.
 */
package com.elrinor.core.interstitial;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.init.MGWWInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobimw.appsdkdex.WMAdSdk;
import com.mgmobimw.appsdkdex.ads.WMAdInterstitial;
import com.mgmobimw.common.Ilistener.XAdInterstitialListener;
import com.mgmobimw.common.bean.WMAdSlot;

import app.net.LogBuffer;

public class MGWWInterstitialBidSource implements AllBidSource {
    /**
     * Built from the runtime class name, so a subclass logs under its own name.
     */
    public final String adName = "MgSDK_BID " + getClass().getSimpleName();

    public final String appId, slotId, appKey;
    /**
     * eCPM from the last successful request; 0 until then.
     */
    public double price;
    /**
     * Set in the init callback of loadADFun and cleared by destroy().
     */
    public WMAdInterstitial interstitialAd;
    public AdBidManager.AdBidCallback bidCallback;

    public MGWWInterstitialBidSource(String appId, String appSlot, String appKey) {
        this.appId = appId;
        this.slotId = appSlot;
        this.appKey = appKey;
    }

    /**
     * The listener reads bidCallback and eventCallback when it fires, so it uses whichever
     * callbacks were set last.
     */
    public XAdInterstitialListener adListener = new XAdInterstitialListener() {

        @Override
        public void onAdClose() {
            LogBuffer.logDebug(adName, "onAdClose: ");
            if (eventCallback != null){
                eventCallback.onDismiss();
            }
        }

        @Override
        public void onAdRequest() {
            LogBuffer.logDebug(adName, "onAdRequest: ");
            // Null here means destroy() cleared the ad before the request finished, so the bid is
            // reported as an error instead of a price.
            if (interstitialAd == null) {
                if (bidCallback != null)
                    bidCallback.onError(new IllegalStateException("WM interstitial is null after request"));
            } else {
                // Stored before calling back, so getPrice() already returns it when the bid
                // manager reacts.
                price = interstitialAd.getECPM();
                if (bidCallback != null) bidCallback.onSuccess(price);
            }
        }

        @Override
        public void onClick() {
            LogBuffer.logDebug(adName, "onClick: ");
            if (eventCallback != null) {
                eventCallback.onClick();
            }
        }

        @Override
        public void onExposure() {
            LogBuffer.logDebug(adName, "onExposure: ");
            if (eventCallback != null) {
                eventCallback.onShow();
            }
        }

        @Override
        public void onNoAd(String s) {
            LogBuffer.logDebug(adName, "onNoAd: " + s);
            if (bidCallback != null) {
                bidCallback.onError(new RuntimeException(s));
            }
        }
    };
    public AdEventCallback eventCallback;
    public AdInfoBean adInfo;

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }

    @Override
    public void biddingResult(boolean isWinning, int roundLosePrice, int bidRound, int mediaAdId) {
        // With no interstitial, the ad was never loaded or was already destroyed, so the result is
        // dropped.
        if (interstitialAd == null) {
            return;
        }
        if (isWinning) {
            // Both notices pass null info, so the round price, round number and media id are not
            // forwarded.
            interstitialAd.sendWinNotificationWithInfo(null);
        } else {
            interstitialAd.sendLossNotificationWithInfo(null);
        }
    }

    @Override
    public void destroy() {
        interstitialAd = null;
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
        // True as soon as the object is created in loadADFun, before the SDK reports a fill.
        return interstitialAd != null;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback adBidCallback) {
        this.bidCallback = adBidCallback;
        adInfo = new AdInfoBean(slotId, AdChannel.wm, appId, WMAdSdk.getSdkVersion(),
                ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));

        // The slot is built and loaded only after MGWWInitManager finishes SDK setup.
        MGWWInitManager.getInstance().initSDK(context, appId, appKey, () -> {
            WMAdSlot wmAdSlot = new WMAdSlot.Builder()
                    .setSlotId(slotId)
                    .setMuted(true)
                    .builder();
            interstitialAd = new WMAdInterstitial(wmAdSlot, adListener);
            interstitialAd.load();
        });
    }

    @Override
    public void setAdEventCallback(AdEventCallback adEventCallback) {
        this.eventCallback = adEventCallback;
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        // Precondition: interstitialAd must be non-null, which isReady() reports.
        interstitialAd.show(activity);
    }
}
