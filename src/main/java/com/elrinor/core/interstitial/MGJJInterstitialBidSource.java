/*
 * Wraps a template interstitial as a bid source. loadADFun records the callback and fills the
 * AdInfoBean. Once MGJJInitManager has initialised with the application context, it requests an
 * interstitial bounded by the shared BidAdapterHelper timeout. loadListener is a single field
 * reused across loads. It stores the loaded TemplateAd and its eCPM, reports to the bidding
 * callback, and also receives show, click, close and show-error events for the event callback.
 * show, isReady and destroy all go through the stored ad's controller.
 */
package com.elrinor.core.interstitial;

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

public class MGJJInterstitialBidSource implements AllBidSource {

    public final String appId;
    public final String slotId;
    public AdInfoBean adInfo;

    public final String logTag = "MgSDK_BID " + getClass().getSimpleName();
    public AdBidManager.AdBidCallback biddingCallback;
    public AdEventCallback eventCallback;
    public TemplateAd templateAd;

    /**
     * Copied from the controller's eCPM on load; it keeps its last value after an error or
     * destroy.
     */
    public double price;

    public MGJJInterstitialBidSource(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback biddingCallback) {
        this.biddingCallback = biddingCallback;
        adInfo =
                new AdInfoBean(
                        this.slotId,
                        AdChannel.jt,
                        this.appId,
                        AdSdk2.getVersion(),
                        ConfigUtils.getOAID(context),
                        ConfigUtils.getAndroidId(context));

        // Init gets the application context, while the load call inside the callback uses the
        // context passed in.
        MGJJInitManager.getInstance()
                .initSDK(
                        context.getApplicationContext(),
                        appId,
                        () -> {
                            // Each load is muted, takes default focus and is bounded by the shared
                            // TIMEOUT constant.
                            AdRequest2 adRequest =
                                    new AdRequest2.Builder()
                                            .setSlotId(slotId)
                                            .setDefaultFocus(true)
                                            .setMute(true)
                                            .setTimeout(BidAdapterHelper.TIMEOUT)
                                            .build();
                            // The shared loadListener field receives both load results and later
                            // interaction events for this request.
                            AdSdk2.getInstance().loadInterstitialAsync(context, adRequest, loadListener);
                        });
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public String getAdName() {
        return logTag;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public void setAdEventCallback(AdEventCallback interactionCallback) {
        this.eventCallback = interactionCallback;
    }

    @Override
    public boolean isReady() {
        // Readiness needs both a stored ad and the controller's own readiness check.
        return templateAd != null && templateAd.getController().isReady();
    }

    @Override
    public void show(Activity context, ViewGroup container) {
        // Must follow a successful load, since templateAd is used without a null check.
        templateAd.getController().showAd4(context);
    }

    @Override
    public void destroy() {
        // Releases through the controller, then clears the field so isReady turns false; repeated
        // calls do nothing.
        if (null!=templateAd){
            templateAd.getController().release();
            templateAd = null;
        }
    }

    public AdListener2 loadListener =
            new AdListener2() {
                @Override
                public void onAdLoaded(TemplateAd v) {
                    // Stored before the callback, so isReady and show work as soon as the manager
                    // hears of the success.
                    templateAd = v;
                    price = v.getController().getEcpm();
                    if (biddingCallback != null) {
                        biddingCallback.onSuccess(price);
                    }
                }

                @Override
                public void onResourceReady() {
                    LogBuffer.logDebug(logTag, "onResourceReady: ");
                }

                @Override
                public void onLoadError(int code, String message) {
                    LogBuffer.logDebug(logTag, "onLoadError: " + code + " msg: " + message);
                    if (biddingCallback != null) {
                        // Only the message is wrapped; the code survives only in the log line
                        // above.
                        biddingCallback.onError(new RuntimeException(message));
                    }
                }

                @Override
                public void onShowError(int code, String message) {
                    // A show failure is logged and reported as a dismiss.
                    LogBuffer.logError(logTag, "onShowError: " + code + " msg: " + message);
                    if (eventCallback != null) {
                        eventCallback.onDismiss();
                    }
                }

                @Override
                public void onAdExposure() {
                    // Exposure, not load, is what triggers onShow.
                    LogBuffer.logDebug(logTag, "onAdExposure: ");
                    if (eventCallback != null) {
                        eventCallback.onShow();
                    }
                }

                @Override
                public void onAdClosed() {
                    LogBuffer.logDebug(logTag, "onAdClosed: ");
                    if (eventCallback != null) {
                        eventCallback.onDismiss();
                    }
                }

                @Override
                public void onAdClicked() {
                    LogBuffer.logDebug(logTag, "onAdClicked: ");
                    if (eventCallback != null) {
                        eventCallback.onClick();
                    }
                }

                @Override
                public void onAdSkipped() {
                    // Skips are only logged, with no event-callback call.
                    LogBuffer.logDebug(logTag, "onAdSkipped: ");
                }
            };
}
