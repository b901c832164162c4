/*
 * Wraps one reward-video slot of a third ad SDK as a bid source. loadADFun initialises the SDK
 * with the application context and then loads a template ad asynchronously with the shared bidding
 * timeout. A single listener object handles the load result, storing the ad and its eCPM and
 * reporting it to bidCallback. The same listener forwards the playback events to eventCallback.
 * show and isReady act on the stored ad's controller, and destroy releases it.
 */
package com.elrinor.core.reward;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.BidAdapterHelper;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.init.MGJJInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.sollalin.mob.ad.TemplateAd;

import listener.RewardLoadListener2;
import listener.RewardResult;

import app.net.LogBuffer;

import ad.core2.AdRequest2;
import ad.core2.AdSdk2;

public class MGJJRewardBidSource implements AllBidSource {
    public final String appId, slotId;
    public final String adName = "MgSDK_BID " + getClass().getSimpleName();

    public TemplateAd templateAd;
    public AdInfoBean adInfo;
    public double price;
    public AdBidManager.AdBidCallback bidCallback;
    public AdEventCallback eventCallback;

    public MGJJRewardBidSource(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        this.bidCallback = callback;
        this.adInfo = new AdInfoBean(slotId, AdChannel.jt, appId, AdSdk2.getVersion(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        // Init gets the application context, but the load request below uses the caller's context
        // as passed.
        MGJJInitManager.getInstance().initSDK(context.getApplicationContext(), appId, () -> {
            // Both flags are set to true, and the timeout comes from BidAdapterHelper, so every
            // source using that constant shares the same limit.
            AdRequest2 adRequest = new AdRequest2.Builder()
                    .setSlotId(slotId)
                    .setPrimaryFlag(true)
                    .setSecondaryFlag(true)
                    .setTimeout(BidAdapterHelper.TIMEOUT)
                    .build();
            AdSdk2.getInstance().loadRewardVideoAsync(context, adRequest, loadListener);
        });
    }

    /**
     * The same listener receives load results and playback events. bidCallback and eventCallback
     * are read when each event fires, so events go to the latest callbacks set.
     */
    public RewardLoadListener2 loadListener = new RewardLoadListener2() {
        @Override
        public void onAdLoaded(TemplateAd rewardAd) {
            LogBuffer.logDebug(adName, "onAdLoaded: ");
            // The ad and price are stored before onSuccess, so getPrice and isReady already
            // reflect this ad inside the callback.
            templateAd = rewardAd;
            price = templateAd.getController().getEcpm();
            if (bidCallback != null) {
                bidCallback.onSuccess(price);
            }
        }

        @Override
        public void onResourceReady() {
            LogBuffer.logDebug(adName, "onResourceReady: ");
        }

        @Override
        public void onShowError(int code, String msg) {
            LogBuffer.logError(adName, "onShowError: " + code + " msg: " + msg);
        }

        @Override
        public void onRewardVerify(RewardResult rewardResult) {
            LogBuffer.logDebug(adName, "onRewardVerify: ");
            if (eventCallback != null) {
                eventCallback.onReward();
            }
        }

        @Override
        public void onAdSkipped() {
            LogBuffer.logDebug(adName, "onAdSkipped: ");
        }

        // A load failure leaves any earlier templateAd and price in place.
        @Override
        public void onLoadError(int errCode, String errMsg) {
            LogBuffer.logDebug(adName, "onLoadError: " + errCode + " msg: " + errMsg);
            if (bidCallback != null) {
                bidCallback.onError(new RuntimeException("JT reward load failed " + errCode + ": " + errMsg));
            }
        }

        @Override
        public void onAdClicked() {
            LogBuffer.logDebug(adName, "onAdClicked: ");
            if (eventCallback != null) {
                eventCallback.onClick();
            }
        }

        @Override
        public void onAdClosed() {
            LogBuffer.logDebug(adName, "onAdClosed: ");
            if (eventCallback != null) {
                eventCallback.onDismiss();
            }
        }

        @Override
        public void onAdExposure() {
            LogBuffer.logDebug(adName, "onAdExposure: ");
            if (eventCallback != null) {
                eventCallback.onShow();
            }
        }
    };

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }

    @Override
    public String getSlotId() {
        return slotId;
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
    public boolean isReady() {
        // A loaded ad counts as ready only once its controller says so, which can be later than
        // onAdLoaded.
        return templateAd != null && templateAd.getController().isReady();
    }

    @Override
    public void show(Activity activity, ViewGroup adViewGroup) {
        // Precondition: isReady is true. The controller shows the ad in the current activity.
        templateAd.getController().showAdInCurrentActivity();
    }

    @Override
    public void setAdEventCallback(AdEventCallback callback) {
        this.eventCallback = callback;
    }

    @Override
    public void destroy() {
        if (templateAd != null) {
            // Releasing through the controller and clearing the field makes isReady false until
            // another load succeeds.
            templateAd.getController().release();
            templateAd = null;
        }
    }
}
