/*
 * Runs one bid for a template feed ad through AdSdk2. loadADFun stores the callback and
 * AdInfoBean, initialises the SDK with the application context and requests a feed ad with
 * loadListener. There is no render step: onAdLoaded wraps the ad in an MGJJNativeAd and reports
 * the controller's eCPM at once. Exposure, close and click events go to the wrapper and the
 * optional AdEventCallback.
 */
package com.elrinor.core.natives;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.init.MGJJInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.sollalin.mob.ad.TemplateAd;

import listener.AdListener2;

import common.AdLoader;
import app.net.LogBuffer;

import ad.core2.AdRequest2;
import ad.core2.AdSdk2;

/**
 * 信息流模板广告加载源
 */
public final class MGJJNativeBidSource implements AllBidSource {
    public final String tag = "MgSDK_BID " + MGJJNativeBidSource.class.getSimpleName();
    public double price;
    public final String appId;
    public final String slotId;
    public AdBidManager.AdBidCallback adBidCallback;
    public TemplateAd templateAd;
    public MGJJNativeAd adChip;
    public AdEventCallback adEventCallback;
    public AdInfoBean adInfo;

    public MGJJNativeBidSource(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }

    /**
     * One listener instance is shared by every load and reads the current adBidCallback when it
     * fires.
     */
    public AdListener2 loadListener = new AdListener2() {
        @Override
        public void onLoadError(int code, String msg) {
            // Load errors reach the bid callback as a RuntimeException carrying the code and
            // message.
            LogBuffer.logDebug(tag, "onLoadError: code: " + code + " msg: " + msg);
            if (adBidCallback != null) {
                adBidCallback.onError(new RuntimeException("JT native load failed " + code + ": " + msg));
            }
        }

        @Override
        public void onAdLoaded(TemplateAd templateAd) {
            // Qualified because the parameter shadows the field.
            MGJJNativeBidSource.this.templateAd = templateAd;
            LogBuffer.logDebug(tag, "onAdLoaded: ");
            // A wrapper is created on every successful load, replacing any earlier one.
            adChip = new MGJJNativeAd(templateAd);
            // The int eCPM widens to double here. price is set before onSuccess, so getPrice()
            // matches the reported bid.
            price = templateAd.getController().getEcpm();
            if (adBidCallback != null) {
                adBidCallback.onSuccess(price);
            }
        }

        @Override
        public void onResourceReady() {
            LogBuffer.logDebug(tag, "onResourceReady: ");
        }

        // Show errors are only logged and reach neither the bid callback nor the AdEventCallback.
        @Override
        public void onShowError(int code, String msg) {
            LogBuffer.logError(tag, "onShowError: code: " + code + " msg: " + msg);
        }

        @Override
        public void onAdExposure() {
            LogBuffer.logDebug(tag, "onAdExposure: ");
            if (null != adChip) {
                adChip.jtShow();
            }
            if (adEventCallback != null) {
                adEventCallback.onShow();
            }
        }

        @Override
        public void onAdClosed() {
            LogBuffer.logDebug(tag, "onAdClosed: ");
            if (null != adChip) {
                adChip.jtDismiss();
            }
            if (adEventCallback != null) {
                adEventCallback.onDismiss();
            }
        }

        @Override
        public void onAdClicked() {
            LogBuffer.logDebug(tag, "onAdClicked: ");
            if (null != adChip) {
                adChip.jtClick();
            }
            if (adEventCallback != null) {
                adEventCallback.onClick();
            }
        }

        @Override
        public void onAdSkipped() {
            LogBuffer.logDebug(tag, "onAdSkipped: ");
        }

    };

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
        return tag;
    }

    @Override
    public Object adChip() {
        return adChip;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }

    @Override
    public void setAdEventCallback(AdEventCallback adEventCallback) {
        this.adEventCallback = adEventCallback;
    }

    @Override
    public boolean isReady() {
        // Ready requires both a loaded ad and the controller's own ready state, so a loaded ad
        // whose controller is not ready does not count.
        return templateAd != null && templateAd.getController().isReady();
    }

    @Override
    public void loadADFun(Context activity, AdBidManager.AdBidCallback callback) {
        adBidCallback = callback;
        adInfo = new AdInfoBean(slotId, AdChannel.jt, appId, AdSdk2.getVersion(), com.elrinor.core.utils.ConfigUtils.getOAID(activity), ConfigUtils.getAndroidId(activity));
        // Width is computed from the Context passed in, before initialisation, while initSDK gets
        // the application context.
        int width = AdLoader.getAdWidth(activity);
        MGJJInitManager.getInstance().initSDK(activity.getApplicationContext(), appId, () -> {
            AdRequest2 adRequest = new AdRequest2.Builder()
                    .setSlotId(slotId)
                    .setMute(true)
                    .setAutoPlay(true)
                    .setAcceptedWidth(width)
                    .setAcceptedHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setTimeout(5000)
                    .build();
            // The caller's Context, not the application context, is passed to the load call.
            AdSdk2.getInstance().loadFeedsAdAsync(activity, adRequest, loadListener);

        });
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
    }

    @Override
    public void destroy() {
        // After release the field is cleared, so isReady() becomes false and a second destroy()
        // does nothing.
        if (templateAd != null) {
            templateAd.getController().release();
            templateAd = null;
        }
    }
}
