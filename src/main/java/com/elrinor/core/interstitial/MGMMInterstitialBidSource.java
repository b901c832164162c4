/*
 * Wraps an interstitial ad from a second ad SDK as a bidding source. loadADFun records the request
 * details and waits for SDK initialization, then builds a slot request for one ad and starts a
 * loader bound to the shared load listener. Only once the ad has rendered does the listener attach
 * interaction callbacks, parse the eCPM text into price, keep the ad and report the price to the
 * bid callback; a load failure or a price that cannot be parsed reports an error. The caller then
 * sends the auction result through biddingResult and shows the ad, and its exposure, click and
 * close events reach eventCallback.
 */
package com.elrinor.core.interstitial;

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
import com.mgmobim.core.ad.interstitial.InterstitialAd;
import com.mgmobim.core.ad.interstitial.InterstitialAdEventLoader;
import com.mgmobim.core.ad.interstitial.InterstitialAdLoadListener;
import com.mgmobim.core.loader.InteractionListener;
import com.mgmobim.core.utils.AdError;

import java.util.HashMap;
import java.util.Map;

import app.net.LogBuffer;

public class MGMMInterstitialBidSource implements AllBidSource {
    public final String tag = "MgSDK_BID " + this.getClass().getSimpleName();
    public final String appId, slotId;
    /**
     * This is set only after a render with a valid eCPM, so a non-null value marks a priced ad
     * that can be shown.
     */
    public InterstitialAd interstitialAd;
    public AdEventCallback eventCallback;
    public AdInfoBean adInfo;
    public double price;

    public AdBidManager.AdBidCallback bidCallback;

    @Override
    public String getAdName() {
        return tag;
    }

    public MGMMInterstitialBidSource(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;

    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback bidCallback) {
        this.bidCallback = bidCallback;

        adInfo = new AdInfoBean(
                slotId,
                AdChannel.ms,
                appId,
                AdSdk.getVersionName(),
                ConfigUtils.getOAID(context),ConfigUtils.getAndroidId(context));

        // The slot request and loader are built only after initialization finishes; until then
        // interstitialAd stays null.
        MGMMInitManager.getInstance().initSDK(context, appId, () -> {
            // The request asks for a single ad for the slot and leaves the skip button visible.
            MgmsAdSlot mgmsAdSlot = new MgmsAdSlot.Builder()
                    .setPid(slotId)
                    .setFetchCount(1)
                    .setIsHideSkipBtn(false)
                    .build();

            // The context is cast to Activity, so loadADFun must be given an Activity context or
            // it throws a ClassCastException.
            InterstitialAdEventLoader loader = new InterstitialAdEventLoader((Activity) context, mgmsAdSlot, loadListener);
            loader.loadAd();
        });

    }

    @Override
    public boolean isReady() {
        // Readiness only means a rendered ad with a parsed price has been kept.
        return interstitialAd != null;
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // There is no null check here, so show must only follow a true isReady.
        interstitialAd.showAd(activity);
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
        // destroy only drops the reference; afterwards isReady returns false and biddingResult
        // does nothing.
        interstitialAd = null;
    }

    @Override
    public void biddingResult(boolean win, int myPrice, int highestPrice, int winnerAdapterId) {
        // Auction results that arrive before a successful render or after destroy are ignored.
        if (interstitialAd == null) {
            return;
        }
        //竞胜，向sdk发送竞胜信号
        Map<String, Object> info = new HashMap<>();
        if (win) {
            info.put("expectCostPrice", myPrice);//竞胜的金额（即出价）
            info.put("highestLossPrice", highestPrice);//最高的未竞胜的金额
            interstitialAd.sendWinNotification(info);
        } else {
            //竞败，向sdk发送竞败信号
            info.put("winPrice", myPrice);//竞胜的金额
            // The same code, 1, is sent on every loss.
            info.put("lossReason", 1);//竞败的原因
            interstitialAd.sendLossNotification(info);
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

    public final InterstitialAdLoadListener loadListener = new InterstitialAdLoadListener() {
        @Override
        public void onLoadSuccess(InterstitialAd ad) {
            // A finished load is only logged; the bid result waits for onRenderSuccess.
            LogBuffer.logDebug(tag, "onLoadSuccess: ");
        }

        @Override
        public void onRenderSuccess(InterstitialAd ad) {
            // The interaction callbacks read eventCallback when each event fires, so a callback
            // registered after loading is still used.
            ad.setInteractionListener(new InteractionListener() {
                @Override
                public void onAdExposure() {
                    LogBuffer.logDebug(tag, "onAdExposure: ");
                    if (eventCallback != null) {
                        eventCallback.onShow();
                    }
                }

                @Override
                public void onAdClicked() {
                    LogBuffer.logDebug(tag, "onAdClicked: ");
                    if (eventCallback != null) {
                        eventCallback.onClick();
                    }
                }

                @Override
                public void onAdClosed() {
                    LogBuffer.logDebug(tag, "onAdClosed: ");
                    if (eventCallback != null) {
                        eventCallback.onDismiss();
                    }

                }
            });
            // The SDK gives eCPM as text; for example, "12.5" becomes 12.5. Text that does not
            // parse is reported through onError.
            try {
                price = Double.parseDouble(ad.getData().getEcpm());
            } catch (NumberFormatException | NullPointerException e) {
                LogBuffer.logError(tag, "invalid ecpm: " + e);
                if (bidCallback != null) {
                    bidCallback.onError(new RuntimeException(e));
                }
                return;
            }
            // The ad is kept only after its price has parsed; a failed parse returns early and
            // leaves interstitialAd null, so isReady stays false.
            interstitialAd = ad;
            if (bidCallback != null) {
                bidCallback.onSuccess(price);
            }

        }

        @Override
        public void onAdFail(InterstitialAd ad, AdError error, int i) {
            // This failure is only logged and does not reach the bid callback.
            LogBuffer.logError(tag, "onAdFail: " + error.getMessage());


        }

        @Override
        public void onLoadFail(AdError error) {
            LogBuffer.logDebug(tag, "onLoadFail: ");
            if (bidCallback != null) {
                // String.valueOf turns a null error into the text "null" instead of throwing.
                bidCallback.onError(new RuntimeException(String.valueOf(error)));
            }
        }
    };


}
