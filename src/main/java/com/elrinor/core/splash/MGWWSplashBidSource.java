/*
 * Wraps one splash ad slot of an external ad SDK as an AllBidSource so it can take part in
 * bidding. loadADFun stores the bid callback and an AdInfoBean, then loads a WMAdSplashad once
 * MGWWInitManager has finished SDK init. The shared splashListener turns the load result into
 * bidCallback.onSuccess with the ad's eCPM, or into onError, and forwards exposure, click and
 * dismissal to eventCallback. The bid manager then reports the auction outcome through
 * biddingResult and displays the ad through show, and all of these share the public mutable
 * fields.
 */
package com.elrinor.core.splash;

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
import com.mgmobimw.appsdkdex.ads.WMAdSplashad;
import com.mgmobimw.common.Ilistener.XAdSplashListener;
import com.mgmobimw.common.bean.WMAdSlot;

import app.net.LogBuffer;

public final class MGWWSplashBidSource implements AllBidSource {
    public final String adName = "MgSDK_BID " + MGWWSplashBidSource.class.getSimpleName();

    public final String appId;
    public final String slotId;
    public final String appKey;

    public double price;
    public WMAdSplashad splashAd;
    public AdEventCallback eventCallback;
    public AdBidManager.AdBidCallback bidCallback;
    public AdInfoBean adInfo;

    /**
     * Built once per instance and reused for every load; it reads the fields when each callback
     * fires, so a later setAdEventCallback or destroy affects events that arrive afterwards.
     */
    public final XAdSplashListener splashListener = new XAdSplashListener() {
        @Override
        public void onAdDismissed() {
            LogBuffer.logDebug(adName, "广告关闭，可进行跳转主页面的处理");
            if (eventCallback != null) {
                eventCallback.onDismiss();
            }
        }

        @Override
        public void onAdRequest() {
            LogBuffer.logDebug(adName, "广告请求成功");
            // splashAd can be null here if destroy ran between load and this callback, and the bid
            // is then reported as an error instead of read from a missing ad.
            if (splashAd == null) {
                if (bidCallback != null) {
                    bidCallback.onError(new IllegalStateException("WM splash is null after request"));
                }
                return;
            }
            // The bid price is the loaded ad's eCPM, and getPrice returns this stored value
            // afterwards.
            price = splashAd.getECPM();
            if (bidCallback != null) {
                bidCallback.onSuccess(price);
            }
        }

        @Override
        public void onAdZoomOut() {
            LogBuffer.logDebug(adName, "广告进入小窗（部分需求方平台支持）");
        }

        @Override
        public void onAdZoomOutClick() {
            LogBuffer.logDebug(adName, "广告进入小窗点击（部分需求方平台支持）");
        }

        @Override
        public void onAdZoomOutDismissed() {
            LogBuffer.logDebug(adName, "广告小窗关闭（部分需求方平台支持）");
        }

        @Override
        public void onClick() {
            LogBuffer.logDebug(adName, "广告点击");
            if (eventCallback != null) {
                eventCallback.onClick();
            }
        }

        @Override
        public void onExposure() {
            LogBuffer.logDebug(adName, "广告曝光");
            if (eventCallback != null) {
                eventCallback.onShow();
            }
        }

        @Override
        public void onNoAd(String message) {
            // A load failure passes the SDK message on as the exception text sent to the bid
            // manager.
            LogBuffer.logError(adName, "广告请求失败:" + message);
            if (bidCallback != null) {
                bidCallback.onError(new RuntimeException(message));
            }
        }
    };

    public MGWWSplashBidSource(String appId, String slotId, String appKey) {
        this.appId = appId;
        this.slotId = slotId;
        this.appKey = appKey;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }

    @Override
    public void biddingResult(boolean win, int winPrice, int secondPrice, int winSdkId) {
        // Without an ad, no notification is sent; otherwise only the win flag is used and the
        // price arguments are not forwarded.
        if (splashAd == null) {
            return;
        }
        if (win) {
            splashAd.sendWinNotificationWithInfo(null);
        } else {
            splashAd.sendLossNotificationWithInfo(null);
        }
    }

    @Override
    public void destroy() {
        // Clearing splashAd makes isReady false and turns show into a no-op; eventCallback is left
        // in place.
        splashAd = null;
        bidCallback = null;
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
        // True as soon as the WMAdSplashad is created, which happens before its load result is
        // known.
        return splashAd != null;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback adnBidCallback) {
        this.bidCallback = adnBidCallback;
        // adInfo is rebuilt on every load from the slot, channel, app id, SDK version and device
        // identifiers, before SDK init completes.
        this.adInfo = new AdInfoBean(slotId, AdChannel.wm, appId, WMAdSdk.getSdkVersion(),
                ConfigUtils.getOAID(context),
                ConfigUtils.getAndroidId(context));

        // Ad creation runs inside the init completion callback, so loading starts only after the
        // SDK is initialised; each load replaces any earlier WMAdSplashad.
        MGWWInitManager.getInstance().initSDK(context, appId, appKey, () -> {
            final WMAdSlot adSlot = new WMAdSlot.Builder().setSlotId(slotId).builder();
            splashAd = new WMAdSplashad();
            splashAd.load(adSlot, splashListener);
        });
    }

    @Override
    public void setAdEventCallback(AdEventCallback callback) {
        this.eventCallback = callback;
    }

    @Override
    public void show(Activity activity, ViewGroup rootView) {
        // With no ad, show returns quietly and no callback reports it.
        if (splashAd != null) {
            splashAd.show(rootView);
        }
    }
}
