/*
 * Adapts a bidding splash ad, loaded through a UserInfoManager, to AllBidSource. loadADFun resets
 * loaded and records adInfo. After MGSZInitManager finishes setup it creates splashAd with the
 * shared loadListener and starts the load. In that listener onAdClosed is the path that reads the
 * eCPM, sets loaded and reports success. The other callbacks send show, click and dismiss events
 * to eventCallback or errors to bidCallback, and biddingResult sends win and loss notices as maps
 * through splashAd.
 */
package com.elrinor.core.splash;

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

import ads.app.SplashAdListener2;
import ads.UserInfoManager;

import app.net.LogBuffer;

/**
 * Bid splash packaging.
 */
public final class MGSZSplashBidSource implements AllBidSource {

    public final String adName = "MgSDK_BID "+ this.getClass().getSimpleName();

    public final String slotId;
    public final String appId;

    public double price;
    public AdInfoBean adInfo;
    public AdBidManager.AdBidCallback bidCallback;
    public UserInfoManager splashAd;
    public AdEventCallback eventCallback;
    /**
     * Set only when onAdClosed reports a load success, and cleared by each loadADFun, so isReady
     * can tell a created manager from a loaded one.
     */
    private boolean loaded;

    public MGSZSplashBidSource(String appId,String slotId) {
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
        return splashAd != null && loaded;
    }

    @Override
    public void destroy() {
        // Drops references without an SDK call; loaded is not cleared, but isReady still turns
        // false because splashAd is null.
        splashAd = null;
        bidCallback = null;
    }

    @Override
    public void biddingResult(boolean success, int costPrice, int highestLossPrice, int winnerAdapterId) {
        if (splashAd == null) return;
        // The map keys and the fixed loss reason 1 match MGMMSplashBidSource; the winnerAdapterId
        // argument is not used.
        Map<String, Object> extraInfo = new HashMap<>();
        if (success) {
            extraInfo.put("expectCostPrice", costPrice);
            extraInfo.put("highestLossPrice", highestLossPrice);
            splashAd.sendWinNotification(extraInfo);
        } else {
            extraInfo.put("winPrice", costPrice);
            extraInfo.put("lossReason", 1);
            splashAd.sendLossNotification(extraInfo);
        }
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback listener) {
        this.bidCallback = listener;
        // Cleared before the new load so isReady stays false until this request succeeds.
        loaded = false;
        adInfo = new AdInfoBean(slotId, AdChannel.szyd, appId, AppContext.getSdkVersion(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        MGSZInitManager.getInstance().initSDK(context,appId,()->{
            AdRequest adRequest = new AdRequest.Builder().setSlotId(slotId).build();
            // splashAd is assigned before loadAd, so listener callbacks can already read it; each
            // call replaces the previous manager reference.
            splashAd = new UserInfoManager(adRequest, loadListener, 5000L);
            splashAd.loadAd();
        });
    }

    @Override
    public void setAdEventCallback(AdEventCallback listener) {
        this.eventCallback = listener;
    }

    /**
     * Call only after isReady() is true, since splashAd is used with no null check; the activity
     * argument is not used.
     */
    @Override
    public void show(Activity activity, ViewGroup container) {
        LogBuffer.logDebug(adName, "show: ");
        splashAd.showAd(container);
    }

    public final SplashAdListener2 loadListener = new SplashAdListener2() {
        @Override
        public void onAdClicked() {
            LogBuffer.logDebug(adName, "onSplashAdClick: ");
            if (eventCallback != null) {
                eventCallback.onClick();
            }
        }

        @Override
        public void onAdClosed() {
            // Without a manager there is no price to read, so this path reports an error instead
            // of success.
            if (splashAd == null) {
                if (bidCallback != null) {
                    bidCallback.onError(new IllegalStateException("SZ splash is null after load"));
                }
                return;
            }
            LogBuffer.logDebug(adName, "--LoadSuc:" + splashAd.getAdInfo() + " " + splashAd.getEcpm());
            // Price is the value getEcpm returns; loaded is set before onSuccess so isReady is
            // already true when the bid manager reacts.
            price = splashAd.getEcpm();
            loaded = true;
            if (bidCallback != null) {
                bidCallback.onSuccess(price);
            }
        }

        @Override
        public void onSplashAdShow() {
            LogBuffer.logDebug(adName, "onSplashAdShow: ");
            if (eventCallback != null) {
                eventCallback.onShow();
            }
        }

        @Override
        public void onAdCacheSuccess() {
            LogBuffer.logDebug(adName, "onAdCacheSuccess: ");
        }

        @Override
        public void onAdBlockedChanged(boolean isSplashAdBlocked) {
            // isSplashAdBlocked is not checked; every call is logged and forwarded as onDismiss.
            LogBuffer.logDebug(adName, "onSplashAdClose: ");
            if (eventCallback != null) {
                eventCallback.onDismiss();
            }
        }

        // A show failure is logged and forwarded to eventCallback as a dismiss.
        @Override
        public void onAdShowFailed(AdError adError) {
            LogBuffer.logDebug(adName, "onSplashAdShowError: ");
            if (eventCallback != null) {
                eventCallback.onDismiss();
            }
        }

        @Override
        public void onAdLoadFailed(AdError adError) {
            LogBuffer.logDebug(adName, "onSplashAdLoadFail: ");
            if (bidCallback != null) {
                // Only the message is wrapped; the error code is neither logged nor forwarded.
                bidCallback.onError(new RuntimeException(adError.getMessage()));
            }
        }
    };
}
