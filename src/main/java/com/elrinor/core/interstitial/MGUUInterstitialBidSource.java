/*
 * Wraps an interstitial ad from a fourth ad SDK as a bidding source. loadADFun records the request
 * details and waits for initialization, then asks the SDK for interstitials for the slot through
 * the shared load listener. The listener keeps the first ad returned, stores its price and reports
 * it to the bid callback, or reports an error when the list is null, empty or starts with null.
 * show attaches interaction callbacks just before showing, so eventCallback receives show and
 * click events and at most one dismiss from a close or skip in each showing. biddingResult passes
 * the auction result to the kept ad, with negative prices sent as 0.
 */
package com.elrinor.core.interstitial;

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
import com.calravex.sdk.core.scene.InterstitialAd;
import com.calravex.sdk.core.scene.InterstitialInteractionListener;
import com.calravex.sdk.core.scene.InterstitialLoadListener;

import java.util.List;

import app.net.LogBuffer;

/**
 * UU广告加载。
 */
public class MGUUInterstitialBidSource implements AllBidSource {
    public final String appId;
    public final String slotId;
    public final String key;
    public AdInfoBean adInfo;



    public final String tag = "MgSDK_BID " + this.getClass().getSimpleName();
    public double price;

    /**
     * This is set from the first ad in the load result; a non-null value means a priced ad has
     * been kept.
     */
    public InterstitialAd interstitialAd;
    public AdEventCallback eventCallback;

    public AdBidManager.AdBidCallback bidCallback;

    @Override
    public String getAdName() {
        return tag;
    }

    public MGUUInterstitialBidSource(String appId, String slotId,String key) {
        this.appId = appId;
        this.slotId = slotId;
        this.key = key;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback bidCallback) {
        this.bidCallback = bidCallback;
        adInfo = new AdInfoBean(
                slotId,
                AdChannel.uu,
                appId,
                YoMoreAd.getSdkVersionName(),
                ConfigUtils.getOAID(context),ConfigUtils.getAndroidId(context));

        // Loading starts only after initialization, so interstitialAd stays null until onLoaded
        // has run.
        YoMoreInitManager.getInstance().initSDK(context, appId, () -> {
            AdParams adParams = AdParams.newBuilder()
                    .setAdId(slotId)
                    .build();
            // The SDK returns its result to loadListener, and that listener is where the bid
            // callback is called.
            YoMoreAd.loadInterstitialAd(context,adParams,loadListener);
        });

    }

    @Override
    public boolean isReady() {
        // This only checks that an ad was kept; the SDK's own can-show check happens in show.
        return interstitialAd != null;
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // When no ad is kept, or the SDK reports that it cannot show, show does nothing and no
        // event reaches eventCallback.
        if (interstitialAd != null) {
            if (interstitialAd.isCanShow()) {
                // Each show attaches a new listener with its own dismissSent flag, so the flag
                // starts false for every showing.
                interstitialAd.setInteractionListener(new InterstitialInteractionListener() {
                    // The first of onAdClosed or onVideoSkipped to fire sets this flag, so the
                    // caller gets only one dismiss from those two.
                    private boolean dismissSent;

                    @Override
                    public void onAdShowed() {
                        if (eventCallback != null) {
                            eventCallback.onShow();
                        }
                        LogBuffer.logDebug(tag, "onAdShowed");
                    }

                    @Override
                    public void onAdShowFail(int code, String msg) {
                        if (eventCallback != null) {
                            // A failed show is reported as a dismiss without setting dismissSent.
                            eventCallback.onDismiss();
                        }
                        LogBuffer.logDebug(tag, "onAdShowFail" + code + "msg:" + msg);
                    }

                    @Override
                    public void onAdClicked() {
                        if (eventCallback != null) {
                            eventCallback.onClick();
                        }
                        LogBuffer.logDebug(tag, "onAdClicked");
                    }

                    @Override
                    public void onAdClosed() {
                        // The dismiss is skipped when onVideoSkipped has already sent one.
                        if (!dismissSent && eventCallback != null) {
                            dismissSent = true;
                            eventCallback.onDismiss();
                        }
                        LogBuffer.logDebug(tag, "onAdClosed");
                    }

                    @Override
                    public void onVideoStart() {
                        LogBuffer.logDebug(tag, "onVideoStart");
                    }

                    @Override
                    public void onVideoComplete() {
                        LogBuffer.logDebug(tag, "onVideoComplete");
                    }

                    @Override
                    public void onVideoSkipped() {
                        LogBuffer.logDebug(tag, "onVideoSkipped");
                        // A skip also reports a dismiss; onAdClosed then sends no second
                        // one.
                        if (!dismissSent && eventCallback != null) {
                            dismissSent = true;
                            eventCallback.onDismiss();
                        }
                    }

                    @Override
                    public void onVideoError(int code, String msg) {
                        LogBuffer.logDebug(tag, "onVideoError" + code + "msg:" + msg);

                    }
                });
                // The listener is attached before show is called, so events from the start of the
                // showing are not missed.
                interstitialAd.show(activity);
            }
        }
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
        if (interstitialAd != null) {
            // This only drops the reference; isReady then returns false and biddingResult does
            // nothing.
            interstitialAd = null;
        }
    }

    @Override
    public void biddingResult(boolean win, int myPrice, int highestPrice, int winnerAdapterId) {
        if (interstitialAd == null) {
            return;
        }
        if (win) {
            // The winner is always reported as "other", and a negative price is clamped, so a
            // highestPrice of -1 is sent as 0.
            interstitialAd.bidWin("other",Math.max(highestPrice,0));
        } else {
            // A loss sends the same reason, 1, with this source's own price, clamped the same way,
            // so -5 becomes 0.
            interstitialAd.bidLoss(1, "other", Math.max(myPrice,0));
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


    public InterstitialLoadListener loadListener = new InterstitialLoadListener() {
        @Override
        public void onLoaded(List<InterstitialAd> ads) {
            LogBuffer.logDebug(tag, "onLoaded");
            // The load counts as failed when the list is null, empty or starts with null; only the
            // first ad is used, even when more are returned.
            if (ads == null || ads.isEmpty()||ads.get(0)==null) {
                if (bidCallback != null) {
                    bidCallback.onError(new RuntimeException("UU interstitial returned no ad"));
                }
                return;
            }
            interstitialAd = ads.get(0);

            if (null != interstitialAd) {
                // price is stored before onSuccess, so getPrice returns the value the caller was
                // just given.
                price = interstitialAd.getPrice();
                if (bidCallback != null) {
                    bidCallback.onSuccess(price);
                }
            }
        }

        @Override
        public void onFail(int code, String msg) {
            LogBuffer.logDebug(tag, "onFail" + code + "msg:" + msg);
            if (bidCallback != null) {
                // Only the message is passed on; the error code appears only in the log line.
                bidCallback.onError(new RuntimeException(msg));
            }
        }
    };


}
