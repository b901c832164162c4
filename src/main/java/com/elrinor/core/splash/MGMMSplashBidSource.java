/*
 * Adapts a bidding splash ad from the ISplashAd SDK to AllBidSource. loadADFun records adInfo,
 * waits for MGMMInitManager to set up the SDK, then starts a SplashAdEventLoader with the shared
 * loadListener. That listener keeps the returned ISplashAd, parses its eCPM string into price and
 * reports it to bidCallback. Interaction events are wired only when the SDK reports a render
 * success and reach eventCallback as show, click or dismiss. biddingResult sends win or loss
 * notices as key/value maps, and destroy only drops references.
 */
package com.elrinor.core.splash;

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
import com.mgmobim.core.ad.splash.ISplashAd;
import com.mgmobim.core.ad.splash.SplashAdEventLoader;
import com.mgmobim.core.ad.splash.SplashAdLoadListener;
import com.mgmobim.core.ad.splash.SplashInteractionListener;
import com.mgmobim.core.utils.AdError;

import java.util.HashMap;
import java.util.Map;

import app.net.LogBuffer;

/**
 * Bid splash packaging.
 */
public final class MGMMSplashBidSource implements AllBidSource {

    public final String adName = "MgSDK_BID "+ this.getClass().getSimpleName();

    public final String slotId;
    public final String appId;

    /**
     * eCPM parsed from the SDK's string value; it keeps its previous value (0.0 at first) when
     * data is missing or the string does not parse.
     */
    public double price;
    public AdInfoBean adInfo;
    public AdBidManager.AdBidCallback bidCallback;
    /**
     * Set only in onLoadSuccess.
     */
    public ISplashAd splashAd;
    public AdEventCallback eventCallback;

    public MGMMSplashBidSource(String appId,String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public String getAdName() {
        return adName;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }

    @Override
    public boolean isReady() {
        // Readiness means only that an ad was kept. onLoadSuccess stores it before rendering, so
        // this can be true before onRenderSuccess attaches the interaction listener.
        return splashAd != null;
    }

    @Override
    public void destroy() {
        // Drops references without calling into the SDK; with bidCallback null a load that
        // finishes later reports nowhere, and with splashAd null biddingResult does nothing.
        splashAd = null;
        bidCallback = null;
    }

    @Override
    public void biddingResult(boolean success, int costPrice, int highestLossPrice, int winnerAdapterId) {
        if (splashAd == null) return;
        // Prices go into the map as Integer values under the keys below. On a loss the
        // winnerAdapterId argument is not used and the reason is always 1.
        Map<String, Object> extraInfo = new HashMap<>();
        if (success) {
            // Example: a win with costPrice 500 and highestLossPrice 420 sends
            // {expectCostPrice=500, highestLossPrice=420}; a loss with costPrice 500 sends
            // {winPrice=500, lossReason=1}.
            extraInfo.put("expectCostPrice", costPrice);
            extraInfo.put("highestLossPrice", highestLossPrice);
            splashAd.sendWinNotification(extraInfo);
        } else {
            extraInfo.put("winPrice", costPrice);
            extraInfo.put("lossReason", 1);
            splashAd.sendLossNotification(extraInfo);
        }
    }

    /**
     * One listener instance serves every load of this source, so each load writes the same
     * splashAd and price fields.
     */
    public final SplashAdLoadListener loadListener =
            new SplashAdLoadListener() {
                @Override
                public void onLoadSuccess(ISplashAd ad) {
                    // The ad is kept before the price is read, so it can still be shown and
                    // notified if parsing fails.
                    splashAd = ad;
                    try {
                        //Report the bid price to the bidding platform.
                        if (ad.getData() != null) {
                            String reportEcpm = ad.getData().getEcpm(); // Reported to the bidding platform
                            // For example "12.5" gives 12.5; a null or non-numeric string throws,
                            // the catch swallows it, and price keeps its old value while success
                            // is still reported.
                            price = Double.parseDouble(reportEcpm);
                        }
                    } catch (Throwable ignore) {
                    }
                    if (bidCallback != null) {
                        bidCallback.onSuccess(price);
                    }
                }

                @Override
                public void onRenderSuccess(ISplashAd ad) {
                    // Interaction callbacks are attached only after rendering succeeds, not when
                    // the load succeeds.
                    ad.setInteractionListener(
                            new SplashInteractionListener() {

                                @Override
                                public void onAdExposure() {
                                    // The log names the current callback by taking the method name
                                    // from the top frame of a new Throwable's stack trace, here
                                    // onAdExposure.
                                    LogBuffer.logDebug(adName, "DEMO ADEVENT " + new Throwable().getStackTrace()[0].getMethodName());
                                    if (eventCallback != null) {
                                        eventCallback.onShow();
                                    }
                                }

                                @Override
                                public void onAdClicked() {
                                    LogBuffer.logDebug(adName, "DEMO ADEVENT " + new Throwable().getStackTrace()[0].getMethodName());
                                    if (eventCallback != null) {
                                        eventCallback.onClick();
                                    }
                                }

                                @Override
                                public void onSkip() {
                                    // Skip, countdown end and close all map to onDismiss.
                                    LogBuffer.logDebug(adName, "DEMO ADEVENT " + new Throwable().getStackTrace()[0].getMethodName());
                                    if (eventCallback != null) {
                                        eventCallback.onDismiss();
                                    }
                                }

                                @Override
                                public void onTick(long millisUntilFinished) {
                                }

                                @Override
                                public void onTimeOver() {
                                    if (eventCallback != null) {
                                        eventCallback.onDismiss();
                                    }
                                }

                                @Override
                                public void onAdClosed() {
                                    LogBuffer.logDebug(adName, "DEMO ADEVENT " + new Throwable().getStackTrace()[0].getMethodName());
                                    if (eventCallback != null) {
                                        eventCallback.onDismiss();
                                    }
                                }
                            });
                }

                @Override
                public void onLoadFail(AdError error) {
                    LogBuffer.logDebug(adName, "load fail: " + error.getMessage());

                    if (bidCallback != null) {
                        // String.valueOf uses the error's toString and gives "null" for a null
                        // error, so the exception message is never null.
                        bidCallback.onError(new RuntimeException(String.valueOf(error)));
                    }
                }

                @Override
                public void onAdFail(ISplashAd ad, AdError error, int adFailStatus) {
                    // A failure that comes with an ad is reported like a load failure; the ad and
                    // adFailStatus are not forwarded.
                    if (bidCallback != null) {
                        bidCallback.onError(new RuntimeException(String.valueOf(error)));
                    }
                }
            };

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback listener) {
        this.bidCallback = listener;

        adInfo = new AdInfoBean(slotId, AdChannel.ms, appId, AdSdk.getVersionName(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        MGMMInitManager.getInstance().initSDK(context,appId,()->{

            // Requests one ad for the slot with the skip button kept visible.
            MgmsAdSlot adSlot =
                    new MgmsAdSlot.Builder()
                            .setPid(slotId)
                            .setFetchCount(1)
                            .setIsHideSkipBtn(false)
                            .build();

            // The shared loadListener receives the results of every loader created here.
            SplashAdEventLoader adLoader = new SplashAdEventLoader(context, adSlot, loadListener, 5000);
            adLoader.loadAd();
        });
    }

    @Override
    public void setAdEventCallback(AdEventCallback listener) {
        eventCallback = listener;
    }

    /**
     * Call only after isReady() is true, since splashAd is used with no null check; the activity
     * argument is not used.
     */
    @Override
    public void show(Activity activity, ViewGroup container) {
        // Display advertisements
        splashAd.showAd(container);
    }
}
