/*
 * Adapts a splash slot of the AdSdk2 SDK to the bid-source interface. loadADFun initializes the
 * SDK with the application context, then loads a splash through a shared listener that stores the
 * TemplateAd, takes its ECPM as the price and reports success or failure to the bid callback.
 * After the ad is shown in a container, the same listener forwards exposure, click, close and show
 * errors to the event callback. There is no locking or per-load token, so each event goes to
 * whatever callbacks are set when it fires.
 */
package com.elrinor.core.splash;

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

import listener.AdListener2;

import app.net.LogBuffer;

import ad.core2.AdRequest2;
import ad.core2.AdSdk2;

public class MGJJSplashBidSource implements AllBidSource {
    public AdInfoBean adInfo;
    public final String adName = "MgSDK_BID " + getClass().getSimpleName();
    public final String appId;
    public final String slotId;
    public AdEventCallback eventCallback;
    public AdBidManager.AdBidCallback callback;
    public double price;
    /**
     * Set only by a successful load and cleared by destroy; show and isReady both work through its
     * controller.
     */
    public TemplateAd templateAd;

    public MGJJSplashBidSource(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }

    @Override
    public void show(Activity context, ViewGroup container) {
        // Call this only after a successful load, because templateAd is used without a null check.
        templateAd.getController().showAdInContainer(container);
    }

    /**
     * One listener serves both loading and display, so load events and interaction events share
     * these fields.
     */
    public AdListener2 loadListener = new AdListener2() {
        @Override
        public void onLoadError(int code, String msg) {
            LogBuffer.logError(adName, "onLoadError: code : " + code + " msg: " + msg);
            if (callback != null) {
                // Only the message goes into the error; the code is only logged.
                callback.onError(new RuntimeException(msg));
            }
        }

        @Override
        public void onAdLoaded(TemplateAd ad) {
            LogBuffer.logDebug(adName, "onAdLoaded: ");
            // Each successful load overwrites templateAd and price.
            templateAd = ad;
            price = ad.getController().getEcpm();
            if (callback != null) {
                callback.onSuccess(price);
            }
        }

        @Override
        public void onResourceReady() {
            LogBuffer.logDebug(adName, "onResourceReady: ");
        }

        @Override
        public void onShowError(int code, String msg) {
            // A show error is logged and reported as a dismiss, as no onAdClosed follows it.
            LogBuffer.logError(adName, "onShowError: code : " + code + " msg: " + msg);
            if (eventCallback != null) {
                eventCallback.onDismiss();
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

        @Override
        public void onAdSkipped() {
            // Skip is only logged, so a dismiss reaches the event callback only through onAdClosed
            // or onShowError.
            LogBuffer.logDebug(adName, "onAdSkipped: ");
        }
    };

    @Override
    public void loadADFun(Context activity, AdBidManager.AdBidCallback callback) {
        this.callback = callback;
        adInfo = new AdInfoBean(slotId, AdChannel.jt, appId, AdSdk2.getVersion(), ConfigUtils.getOAID(activity), ConfigUtils.getAndroidId(activity));
        // The SDK is initialized with the application context, while the load itself gets the
        // caller's context.
        MGJJInitManager.getInstance().initSDK(activity.getApplicationContext(), appId, () -> {

            // 初始化广告加载对象
            AdRequest2 adRequest = new AdRequest2.Builder()
                    // 代码位id
                    .setSlotId(slotId)
                    .setShowClose(true)
                    .setClickable(true)
                    // 广告加载超时时间
                    .setTimeout(BidAdapterHelper.TIMEOUT)
                    .build();
            // 加载广告
            AdSdk2 sdk2 = AdSdk2.getInstance();
            sdk2.loadSplashAdAsync(activity, adRequest, loadListener);
        });
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public boolean isReady() {
        // Ready only when an ad is held and its controller reports ready, not merely after
        // onAdLoaded.
        return templateAd != null && templateAd.getController().isReady();
    }

    @Override
    public void setAdEventCallback(AdEventCallback adEventListener) {
        this.eventCallback = adEventListener;
    }

    @Override
    public void destroy() {
        if (templateAd != null) {
            // Releases the ad's controller and leaves the callbacks and price as they are, so
            // getPrice still returns the last ECPM.
            templateAd.getController().release();
            templateAd = null;
        }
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
}
