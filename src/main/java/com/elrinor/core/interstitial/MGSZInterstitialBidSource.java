/*
 * Adapts an interstitial ad from a third ad SDK to the bidding source interface. loadADFun records
 * the request details and waits for SDK initialization, then creates the ad with the shared
 * listener and starts loading it. The listener's load-success callback reads the eCPM from the
 * stored ad into price and reports it to the bid callback, or reports an error if the ad field is
 * empty; load errors also go to the bid callback. After the auction, biddingResult passes win or
 * loss data to the SDK, and show, click, close and show-error events reach eventCallback.
 */
package com.elrinor.core.interstitial;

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

import ads.app.InterstitialAdListener2;
import ads.SZInterstitialAd;

import app.net.LogBuffer;

/**
 * SZ 插屏广告加载。
 */
public class MGSZInterstitialBidSource implements AllBidSource {
    public final String tag = "MgSDK_BID " + this.getClass().getSimpleName();

    public final String appId;
    public final String slotId;
    public AdInfoBean adInfo;


    public double price;
    /**
     * This is assigned when the ad is created, before loading finishes, and is cleared only by
     * destroy.
     */
    public SZInterstitialAd ad;
    public AdEventCallback eventCallback;

    public AdBidManager.AdBidCallback bidCallback;

    @Override
    public String getAdName() {
        return tag;
    }

    public MGSZInterstitialBidSource(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback bidCallback) {
        this.bidCallback = bidCallback;
        adInfo = new AdInfoBean(
                slotId,
                AdChannel.szyd,
                appId,
                AppContext.getSdkVersion(),
                ConfigUtils.getOAID(context),ConfigUtils.getAndroidId(context));

        // The ad is created only in the init callback, so ad stays null until the SDK has
        // initialized.
        MGSZInitManager.getInstance().initSDK(context, appId, () -> {
            AdRequest adRequest = new AdRequest.Builder().setSlotId(slotId).build();
            // The field is assigned before loadAd is called, so onInterstitialAdLoadSuccess can
            // read the eCPM from it.
            ad = new SZInterstitialAd(adRequest, listener);
            ad.loadAd();
        });


    }

    @Override
    public boolean isReady() {
        // Because ad is assigned before loading, this returns true as soon as the request starts,
        // not only after load success.
        return ad != null;
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // There is no null check here, so show must only be called while ad is non-null.
        ad.showAd(activity);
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
        // Dropping the reference makes isReady return false and turns biddingResult into a no-op.
        ad = null;
    }

    @Override
    public void biddingResult(boolean win, int myPrice, int highestPrice, int winnerAdapterId) {
        // Auction results that arrive before the ad exists or after destroy are ignored.
        if (ad == null) {
            return;
        }
        //竞胜，向sdk发送竞胜信号
        Map<String, Object> info = new HashMap<>();
        if (win) {
            info.put("expectCostPrice", myPrice);//竞胜的金额（即出价）
            info.put("highestLossPrice", highestPrice);//最高的未竞胜的金额
            ad.sendWinNotification(info);
        } else {
            //竞败，向sdk发送竞败信号
            info.put("winPrice", myPrice);//竞胜的金额
            // Every loss sends the same code, 1, together with this source's own price.
            info.put("lossReason", 1);//竞败的原因
            ad.sendLossNotification(info);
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

    public InterstitialAdListener2 listener = new InterstitialAdListener2() {
        // This callback is forwarded as a dismiss. The bid result is reported from
        // onInterstitialAdLoadSuccess below.
        @Override
        public void onInterstitialAdClosed() {
            LogBuffer.logDebug(tag, "onInterstitialAdClosed: ");
            if (eventCallback != null) {
                eventCallback.onDismiss();
            }
        }

        @Override
        public void onInterstitialAdClick() {
            LogBuffer.logDebug(tag, "onInterstitialAdClick: ");
            if (eventCallback != null) {
                eventCallback.onClick();
            }
        }

        @Override
        public void onInterstitialAdLoadSuccess() {
            LogBuffer.logDebug(tag, "onInterstitialAdLoadSuccess: ");
            // If destroy cleared the field before the load finished, there is no ad to price, so
            // the load is reported as an error.
            if (ad == null) {
                if (bidCallback != null) {
                    bidCallback.onError(new IllegalStateException("SZ interstitial is null after load"));
                }
                return;
            }
            // price is set before onSuccess, so getPrice matches the value the caller was just
            // given.
            price = ad.getEcpm();
            if (bidCallback != null) {

                bidCallback.onSuccess(price);
            }
        }

        @Override
        public void onInterstitialAdLoadError(AdError error){
            LogBuffer.logDebug(tag, "onInterstitialAdLoadError: " + error.getErrorCode()+" msg: "+ error.getMessage());
            if (bidCallback != null) {
                // Only the message is passed on, wrapped in a RuntimeException; the error code
                // appears only in the log.
                bidCallback.onError(new RuntimeException(error.getMessage()));
            }
        }

        @Override
        public void onInterstitialAdPlayEnd() {
            LogBuffer.logDebug(tag, "onInterstitialAdPlayEnd: ");

        }

        @Override
        public void onInterstitialAdLoadCached() {
            // This notice is only logged; the price is reported from onInterstitialAdLoadSuccess.
            LogBuffer.logDebug(tag, "onInterstitialAdLoadCached: ");
        }

        @Override
        public void onInterstitialAdShowError(AdError error) {
            // The SDK calls this on a show failure, so it is forwarded as a dismiss.
            LogBuffer.logError(tag, "onInterstitialAdShowError: " + error.getMessage());
            if (eventCallback != null) {
                eventCallback.onDismiss();
            }
        }

        @Override
        public void onInterstitialAdShow() {
            LogBuffer.logDebug(tag, "onInterstitialAdShow: ");
            if (eventCallback != null) {
                eventCallback.onShow();
            }
        }

    };

}
