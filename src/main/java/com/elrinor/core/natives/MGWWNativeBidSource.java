/*
 * Bid source for a native express ad from WMAdSdk. loadADFun stores the callback and info bean and
 * clears the previous ad and view. After MGWWInitManager finishes init, it creates a
 * WMAdNativeExpress for the slot with the shared listener. That listener handles the rest: a
 * successful render stores the view, wraps ad and view in MGWWNativeAd and reports the ad's eCPM
 * as the bid. onNoAd reports an error. Exposure, click and close go to the wrapper and then to the
 * event callback.
 */
package com.elrinor.core.natives;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.init.MGWWInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobimw.appsdkdex.WMAdSdk;
import com.mgmobimw.appsdkdex.ads.WMAdNativeExpress;
import com.mgmobimw.common.Ilistener.XAdNativeExpressListener;
import com.mgmobimw.common.bean.WMAdSlot;

import app.net.LogBuffer;

public final class MGWWNativeBidSource implements AllBidSource {
    public final String logTag = "MgSDK_BID " + MGWWNativeBidSource.class.getSimpleName();
    public final String slotId, appId, appKey;

    public WMAdNativeExpress expressAd;
    public AdBidManager.AdBidCallback bidCallback;
    public AdEventCallback eventCallback;
    public double price;
    /**
     * Declared volatile so that a write from the render callback is visible to isReady on another
     * thread.
     */
    public volatile View adView;
    public AdInfoBean infoBean;
    public MGWWNativeAd nativeAd;


    /**
     * One listener instance serves every load and reads the fields when each callback fires, so it
     * always acts on the current ad and callbacks.
     */
    public XAdNativeExpressListener listener = new XAdNativeExpressListener() {
        @Override
        public void onExposure() {
            LogBuffer.logDebug(logTag, "onExposure: ");
            if (nativeAd != null) {
                nativeAd.wmShow();
            }
            if (eventCallback != null) {
                eventCallback.onShow();
            }
        }

        @Override
        public void onRenderSuccess(final View adView, final int widthDp, final int heightDp) {
            LogBuffer.logDebug(logTag, "onRenderSuccess: ");
            // The view is stored even without an ad or bid callback, but isReady turns true only
            // once expressAd is set as well.
            MGWWNativeBidSource.this.adView = adView;

            // The wrapper and price are set only when both an ad and a bid callback exist; the bid
            // is the ad's eCPM, e.g. an ad reporting 120 bids 120.
            if (expressAd != null && bidCallback != null) {
                nativeAd = new MGWWNativeAd(expressAd, adView);
                price = expressAd.getECPM();
                bidCallback.onSuccess(price);
            }
        }

        @Override
        public void onClick() {
            LogBuffer.logDebug(logTag, "onClick: ");
            if (nativeAd != null) {
                nativeAd.wmClick();
            }
            if (eventCallback != null) {
                eventCallback.onClick();
            }
        }

        @Override
        public void onAdRequest() {
            LogBuffer.logDebug(logTag, "onInterstitialAdLoadSuccess: ");
        }

        @Override
        public void onADIsVideo(boolean b) {
        }

        @Override
        public void onNoAd(String s) {
            // The SDK message becomes the exception text; price, view and wrapper are left
            // unchanged.
            LogBuffer.logDebug(logTag, "onNoAd: " + s);

            if (bidCallback != null) {
                bidCallback.onError(new RuntimeException(s));
            }
        }

        @Override
        public void onAdClose() {
            LogBuffer.logDebug(logTag, "onAdClose: ");
            if (nativeAd != null) {
                nativeAd.wmDismiss();
            }
            if (eventCallback != null) {
                eventCallback.onDismiss();
            }
        }
    };

    public MGWWNativeBidSource(@NonNull String appId, @NonNull String slotId,
                               @NonNull String appKey) {
        this.appId = appId;
        this.slotId = slotId;
        this.appKey = appKey;
    }

    @Override
    public void loadADFun(@NonNull Context context, @NonNull AdBidManager.AdBidCallback callback) {
        bidCallback = callback;
        infoBean = new AdInfoBean(slotId, AdChannel.wm, appId,
                WMAdSdk.getSdkVersion(), ConfigUtils.getOAID(context),
                ConfigUtils.getAndroidId(context));
        // Clearing these first keeps isReady false until the new ad renders.
        adView = null;
        expressAd = null;
        MGWWInitManager.getInstance().initSDK(context, appId, appKey, () -> {
            String mBannerId = slotId;
            WMAdSlot wmAdSlot = new WMAdSlot.Builder()
                    .setSlotId(mBannerId)
                    .builder();

            // expressAd is assigned only inside the init callback, so isReady stays false until
            // init finishes.
            expressAd = new WMAdNativeExpress(wmAdSlot, listener);
        });
    }

    @Override
    public void setAdEventCallback(@Nullable AdEventCallback callback) {
        eventCallback = callback;
    }

    @Override
    public void show(@NonNull Activity activity, @NonNull ViewGroup container) {
    }

    /**
     * Clears the ad and view, which makes isReady false; nativeAd, price and the callbacks are
     * left as they are.
     */
    @Override
    public void destroy() {
        expressAd = null;
        adView = null;
    }

    @Override
    public Object adChip() {
        return nativeAd;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return infoBean;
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
    public boolean isReady() {
        // True once a render has produced a view for an ad that has not been cleared since.
        return expressAd != null && adView != null;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }
}
