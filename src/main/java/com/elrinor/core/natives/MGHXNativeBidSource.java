/*
 * Runs one bid for an express feed ad slot through SAAllianceAdSdk. loadADFun stores the callback
 * and AdInfoBean, initialises the SDK and requests feed ads with loadListener. The first ad in the
 * returned list gets an interaction listener and is rendered. On render success the rendered view
 * is kept, an MGHXNativeAd is built from the ad, view and SAAllianceAd, and the parsed eCPM is
 * reported; each failure path reports onError. Show, close and click events go to the wrapper and
 * the optional AdEventCallback.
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
import com.elrinor.core.utils.init.MGHXInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobiyt.api.SAAllianceAd;
import com.mgmobiyt.api.SAAllianceAdParams;
import com.mgmobiyt.api.SAAllianceAdSdk;
import com.mgmobiyt.api.expressfeed.SAExpressFeedAd;
import com.mgmobiyt.api.expressfeed.SAExpressFeedAdInteractionListener;
import com.mgmobiyt.api.expressfeed.SAExpressFeedAdLoadListener;

import java.util.List;

import common.AdLoader;
import app.net.LogBuffer;

/**
 * 信息流模板广告加载源
 */
public final class MGHXNativeBidSource implements AllBidSource {
    public final String tag = "MgSDK_BID " + MGHXNativeBidSource.class.getSimpleName();
    public double price;
    public final String appId;
    public final String slotId;
    public AdBidManager.AdBidCallback adBidCallback;
    public SAExpressFeedAd expressFeedAd;
    /**
     * Created on each load and handed to the wrapper together with the ad.
     */
    public SAAllianceAd allianceAd;
    public MGHXNativeAd adChip;
    /**
     * Written in the render callback and read back at once for the wrapper. volatile makes the
     * write visible to other threads that read this field.
     */
    public volatile View view;
    public AdEventCallback adEventCallback;
    public AdInfoBean adInfo;

    public MGHXNativeBidSource(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }

    /**
     * Assigned at construction, so one listener instance serves every load of this source. It
     * reads adBidCallback when it fires, so it reports to the most recent caller of loadADFun.
     */
    public SAExpressFeedAdLoadListener loadListener = new SAExpressFeedAdLoadListener() {
        @Override
        public void onError(int code, String message) {
            LogBuffer.logError(tag, "load error，code = " + code + ", message = " + message);
            if (adBidCallback != null) {
                adBidCallback.onError(new RuntimeException("YT native load failed " + code + ": " + message));
            }
        }

        @Override
        public void onExpressFeedAdLoad(List<SAExpressFeedAd> list) {
            // A null or empty list counts as a failed bid, so the caller gets onError rather than
            // no answer.
            if (list == null || list.isEmpty()) {
                LogBuffer.logError(tag, "load error");
                if (adBidCallback != null) {
                    adBidCallback.onError(new RuntimeException("YT native returned no ad"));
                }
                return;
            }
            LogBuffer.logDebug(tag, "onExpressFeedAdLoad: ");
            // Only the first ad is used; any further ads in the list are neither rendered nor
            // stored.
            expressFeedAd = list.get(0);
            expressFeedAd.setExpressFeedAdInteractionListener(new SAExpressFeedAdInteractionListener() {

                @Override
                public void onRenderSuccess(View view) {
                    // expressFeedAd is null when destroy() ran before rendering finished, and the
                    // late render is reported as an error.
                    if (expressFeedAd == null) {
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
                    // The parameter shadows the field, hence the qualified assignment.
                    MGHXNativeBidSource.this.view = view;
                    adChip = new MGHXNativeAd(expressFeedAd, MGHXNativeBidSource.this.view, allianceAd);
                    // The eCPM comes as a string, for example "12.5" becomes 12.5. A missing or
                    // non-numeric value is reported through onError instead of onSuccess.
                    try {
                        price = Double.parseDouble(expressFeedAd.getECPM());
                    } catch (RuntimeException e) {
                        adBidCallback.onError(e);
                        return;
                    }
                    // price is assigned before the callback, so getPrice() already returns the
                    // reported value while onSuccess runs.
                    adBidCallback.onSuccess(price);
                }

                @Override
                public void onRenderFail(int code, String msg) {
                    LogBuffer.logError(tag, "广告渲染失败，code = " + code + ", msg = " + msg);
                    if (adBidCallback != null) {
                        adBidCallback.onError(new RuntimeException("YT native render failed " + code + ": " + msg));
                    }
                }

                @Override
                public void onAdShow() {
                    LogBuffer.logDebug(tag, "广告成功展示");
                    if (null != adChip) {
                        adChip.ytShow();
                    }
                    if (adEventCallback != null) {
                        adEventCallback.onShow();
                    }
                }

                @Override
                public void onAdClose() {
                    LogBuffer.logDebug(tag, "广告关闭");
                    if (null != adChip) {
                        adChip.ytDismiss();
                    }
                    if (adEventCallback != null) {
                        adEventCallback.onDismiss();
                    }
                }

                @Override
                public void onAdClick() {
                    LogBuffer.logDebug(tag, "广告点击");
                    if (null != adChip) {
                        adChip.ytClick();
                    }
                    if (adEventCallback != null) {
                        adEventCallback.onClick();
                    }
                }
            });
            // Rendering is started after the listener is set, so both render outcomes reach it.
            expressFeedAd.render();
        }

        @Override
        public void onResourceLoad() {
            LogBuffer.logDebug(tag, "onResourceLoad: ");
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
        // True from the moment an ad is loaded, before its render outcome is known.
        return expressFeedAd != null;
    }

    @Override
    public void loadADFun(Context activity, AdBidManager.AdBidCallback callback) {
        adBidCallback = callback;
        adInfo = new AdInfoBean(slotId, AdChannel.yt, appId
                , SAAllianceAdSdk.getYouTuiADNSDKVersion(), com.elrinor.core.utils.ConfigUtils.getOAID(activity), ConfigUtils.getAndroidId(activity));
        // The ad request is built inside the initSDK callback, so nothing is loaded until that
        // callback runs.
        MGHXInitManager.getInstance().initSDK(activity, appId, () -> {
            SAAllianceAdParams params = new SAAllianceAdParams();
            params.setPosId(slotId); //广告位ID
            params.setMute(true);//若为true,禁止声音
            params.setImageAcceptedWidth(AdLoader.getAdWidth(activity));
            params.setImageAcceptedHeight(0);
            // The cast throws ClassCastException inside the init callback when the Context passed
            // to loadADFun is not an Activity.
            allianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) activity);
            allianceAd.loadSAExpressFeedAd(params, null, loadListener);
        });
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
    }

    @Override
    public void destroy() {
        // Only the ad reference is cleared. This makes isReady() false and turns a pending render
        // into an error, while the wrapper, view and price fields keep their values.
        expressFeedAd = null;
    }
}
