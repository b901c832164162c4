/*
 * Runs one bid for a native express ad slot through PtgAdSdk. loadADFun stores the bid callback,
 * records the AdInfoBean, initialises the SDK and requests an ad. The load listener keeps the
 * returned ad, attaches an interaction listener and calls render. Only onRenderSuccess wraps the
 * ad in an MGFFNativeAd, reads its eCPM into price and reports onSuccess; load or render errors go
 * to onError. Show, click and dismiss events are passed both to that wrapper and to the optional
 * AdEventCallback.
 */
package com.elrinor.core.natives;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.init.MGFFInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.lanmelor.adsdk.lib.PtgAdSdk;
import com.lanmelor.adsdk.lib.interf.PtgNativeExpressAd;
import com.lanmelor.adsdk.lib.model.AdError;
import com.lanmelor.adsdk.lib.model.AdSlot;
import com.lanmelor.adsdk.lib.model.PtgAdLoadType;
import com.lanmelor.adsdk.lib.provider.PtgAdNative;

import app.net.LogBuffer;

/**
 * 原生模板广告加载源
 */
public final class MGFFNativeBidSource implements AllBidSource {
    public final String tag = "MgSDK_BID " + MGFFNativeBidSource.class.getSimpleName();
    /**
     * Set when the SDK delivers an ad and cleared by destroy(); isReady() and the render guard
     * both test it.
     */
    public PtgNativeExpressAd expressAd;
    /**
     * Stays 0 until a render succeeds; then it holds the eCPM that was sent to onSuccess.
     */
    public double price;
    public final String appId;
    public final String slotId;
    /**
     * Created only in onRenderSuccess, so it is null after a load or render failure, and adChip()
     * returns null then.
     */
    public MGFFNativeAd adChip;
    public final String appKey;
    public AdBidManager.AdBidCallback adBidCallback;
    public AdEventCallback adEventCallback;

    public AdInfoBean adInfo;

    public MGFFNativeBidSource(String appId, String slotId, String appKey) {
        this.appId = appId;
        this.slotId = slotId;
        this.appKey = appKey;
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
        this.adEventCallback=adEventCallback;
    }

    @Override
    public boolean isReady() {
        return expressAd != null;
    }

    @Override
    public void loadADFun(Context activity, AdBidManager.AdBidCallback callback) {
        adBidCallback = callback;
        // The AdInfoBean is built before SDK initialisation, so adInfoBean() has a value as soon
        // as a load starts, even if the load later fails.
        adInfo=new AdInfoBean(slotId,AdChannel.fw,appId, PtgAdSdk.getConfig().getSdkVersionName(), com.elrinor.core.utils.ConfigUtils.getOAID(activity),ConfigUtils.getAndroidId(activity));
        // The request is built inside the callback passed to initSDK, so it runs only when that
        // callback is invoked.
        MGFFInitManager.getInstance().initSDK(activity, appId, appKey, () -> {
            PtgAdNative mAdNative = PtgAdSdk.get();
            AdSlot ptgAdSlot = new AdSlot.Builder()
                    .setIsAutoPlay(true)
                    .setPtgSlotId(slotId)
                    .setSelfRender(false)
                    .setAdLoadType(PtgAdLoadType.UNKNOWN)
                    .build();
            mAdNative.loadNativeExpressAd(activity, ptgAdSlot, nativeExpressAdListener());
        });
    }

    /**
     * Every listener made here writes to the fields of this source. A later load overwrites
     * expressAd, and a later render overwrites adChip and price.
     */
    public PtgAdNative.NativeExpressAdListener nativeExpressAdListener() {
        return new PtgAdNative.NativeExpressAdListener() {

            @Override
            public void onError(AdError adError) {
                LogBuffer.logError(tag, "onError: "+adError.getErrorCode()+" "+adError.getMessage());
                // With a null adBidCallback the error is only logged.
                if (adBidCallback != null) {
                    RuntimeException e = new RuntimeException("加载错误： " + adError);
                    adBidCallback.onError(e);
                }
            }

            @Override
            public void onNativeExpressAdLoad(PtgNativeExpressAd ptgNativeExpressAd) {
                // Stored before rendering, so isReady() is already true while the render is
                // pending, and destroy() can release the ad in that window.
                expressAd = ptgNativeExpressAd;
                ptgNativeExpressAd.setExpressInteractionListener(new PtgNativeExpressAd.AdInteractionListener() {
                    /**
                     * 广告被展示
                     */
                    @Override
                    public void onAdShow() {
                        LogBuffer.logDebug(tag, "onAdShow: ");
                        // Before a successful render there is no wrapper, and the event reaches
                        // only the AdEventCallback.
                        if (null != adChip) {
                            adChip.fwShow();
                        }
                        if (adEventCallback != null) {
                            adEventCallback.onShow();
                        }
                    }

                    /**
                     * 广告被点击
                     */
                    @Override
                    public void onAdClicked() {
                        LogBuffer.logDebug(tag, "onAdClicked: ");
                        if (null != adChip) {
                            adChip.fwClick();
                        }
                        if (adEventCallback != null) {
                            adEventCallback.onClick();
                        }
                    }

                    /**
                     * 广告关闭
                     */
                    @Override
                    public void onAdDismiss() {
                        LogBuffer.logDebug(tag, "onAdDismiss: ");
                        if (null != adChip) {
                            adChip.fwDismiss();
                        }
                        if (adEventCallback != null) {
                            adEventCallback.onDismiss();
                        }
                    }

                    @Override
                    public void onRenderFail(AdError error) {
                        LogBuffer.logError(tag, "onRenderFail: "+error.getErrorCode()+" "+error.getMessage());
                        if (adBidCallback != null) {
                            RuntimeException e = new RuntimeException("渲染失败： " + error.getMessage());
                            adBidCallback.onError(e);
                        }
                    }

                    @Override
                    public void onRenderSuccess(View expressAdView) {
                        LogBuffer.logDebug(tag, "onRenderSuccess: ");
                        // expressAd is null here when destroy() ran after the load, so a late
                        // render is turned into an error instead of a win.
                        if (expressAd == null) {
                            LogBuffer.logDebug(tag, "onRenderSuccess: adChip is null, skip");
                            if (adBidCallback != null) {
                                adBidCallback.onError(new NullPointerException(tag + " adChip is null"));
                            }
                            return;
                        }
                        if (adBidCallback == null) {
                            LogBuffer.logDebug(tag, "onRenderSuccess: callback is null, skip");
                            return;
                        }
                        // The wrapper must exist before onSuccess so that adChip() returns it to
                        // the code handling the win.
                        adChip = new MGFFNativeAd(expressAd);
                        price = ptgNativeExpressAd.getEcpm();
                        adBidCallback.onSuccess(price);
                    }
                });
                // Rendering starts only after the interaction listener is attached, so
                // onRenderSuccess and onRenderFail are delivered to it.
                ptgNativeExpressAd.render();
            }
        };
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
    }

    @Override
    public void destroy() {
        // This clears the reference, which makes isReady() false. The SDK ad is released through
        // MGFFNativeAd.destroy(); if no wrapper was created, it is released here.
        if (expressAd != null && adChip == null) {
            expressAd.destroy();
        }
        expressAd = null;
    }
}
