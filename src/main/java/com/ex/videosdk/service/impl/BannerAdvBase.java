/*
 * Banner adapter base that each platform's banner subclass extends. setInitConfig stores the SDK
 * config and then runs the onInit hook. The notify and report methods turn platform events into
 * calls on two optional receivers, the BannerAdCallback and the OnCallbackListener. The medium
 * entry for the inherited placementId key is looked up in the SDK config on demand, and a missing
 * entry gives null rather than an exception. Errors are first sent to ApiRequestReportUtil under
 * the "banner" type and then passed to whichever receivers are set.
 */
package com.ex.videosdk.service.impl;

import android.text.TextUtils;
import android.view.View;

import com.ex.videosdk.bean.SDKConfigMedium;
import com.ex.videosdk.domain.dto.AdvBidNotification;
import com.ex.videosdk.domain.dto.BannerAdvInitConfig;
import com.ex.videosdk.service.Error;
import com.ex.videosdk.service.ServiceException;
import com.ex.videosdk.service.listener.OnCallbackListener;
import com.ex.videosdk.util.ApiRequestReportUtil;

import util.LogUtil2;

import contract.AdvertExposureReporter;

import callback.BannerAdCallback;

public abstract class BannerAdvBase extends AdvBase implements AdvertExposureReporter {
    public BannerAdCallback adCallback;
    public BannerAdvInitConfig initConfig;
    public OnCallbackListener listener;

    @Override
    public abstract boolean isReady();

    @Override
    public abstract void onBidFailure(AdvBidNotification bidNotification);

    @Override
    public abstract void onBidSuccess(AdvBidNotification bidNotification);

    public BannerAdvBase(Integer platformId) {
        super(platformId);
        this.adCallback = null;
        this.initConfig = null;
    }

    @Override
    public void setAdCallback(BannerAdCallback callback) {
        this.adCallback = callback;
    }

    @Override
    public final void setInitConfig(BannerAdvInitConfig initConfig) {
        this.initConfig = initConfig;
        this.sdkConfig = initConfig.getSdkConfig();
        onInit();
    }

    public void onInit() {
    }

    @Override
    public SDKConfigMedium getMedium() {
        if (!this.sdkConfig.getMediumAdPlatformMap().containsKey(this.placementId)) {
            LogUtil2.g(this.placementId + "横幅广告id为空不可初始化");
            return null;
        }
        SDKConfigMedium configMedium = this.sdkConfig.getMediumAdPlatformMap().get(this.placementId);
        if (configMedium == null) {
            LogUtil2.g(this.placementId + "横幅广告id为空不可初始化1");
            return null;
        }
        return configMedium;
    }

    public final String getPlacementId() {
        // With no entry, getMedium returns null and this call throws a NullPointerException;
        // reportError catches that and reports an empty id.
        return getMedium().getPlay_b_placement_id();
    }

    /**
     * A platform with no entry in the SDK config has no placement to load: the load is answered
     * with an error, and true tells the adapter to stop.
     */
    public final boolean failLoadWithoutPlacement() {
        if (null != getMedium()) {
            return false;
        }
        notifyError(new Error(2, "no banner placement configured"));
        return true;
    }

    @Override
    public void setListener(OnCallbackListener listener) {
        // The listener is stored before onListenerChanged runs, so the hook already sees the new
        // value.
        this.listener = listener;
        onListenerChanged();
    }

    public void onListenerChanged() {
    }

    /**
     * The price reaches the listener's onSuccess unchanged; nothing happens when no listener is
     * set.
     */
    public final void notifySuccess(Integer price) {
        OnCallbackListener onCallbackListener = this.listener;
        if (onCallbackListener != null) {
            onCallbackListener.onSuccess(price);
        }
    }

    public final void reportPrice(Double price) {
        // Scales to millionths and truncates toward zero: 1.25 becomes 1250000 and 0.0000004
        // becomes 0, while zero or negative prices report 0. The int cast clamps anything above
        // 2147.483647 to Integer.MAX_VALUE.
        if (price > 0.0d) {
            notifySuccess(Integer.valueOf((int) (price.doubleValue() * 1000000.0d)));
        } else {
            notifySuccess(0);
        }
    }

    public final void reportPriceValue(Double price) {
        // Same scaling as reportPrice, but the result goes to the ad callback's onResult instead
        // of the listener.
        if (price > 0.0d) {
            notifyResult(Integer.valueOf((int) (price.doubleValue() * 1000000.0d)));
        } else {
            notifyResult(0);
        }
    }

    public final void reportPriceText(String priceText) {
        // The text is read as an already scaled integer, with no multiplication; null or empty
        // text reports 0, and text that is not an integer, such as "1.5", throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(priceText)) {
            notifySuccess(Integer.valueOf(priceText));
        } else {
            notifySuccess(0);
        }
    }

    public final void reportPriceString(String priceText) {
        // Parses the same way as reportPriceText but delivers through notifyResult.
        if (!TextUtils.isEmpty(priceText)) {
            notifyResult(Integer.valueOf(priceText));
        } else {
            notifyResult(0);
        }
    }

    public final void onError(com.ex.videosdk.service.Error error) {
        // Reports first, sending 0 and "" for a null code or message, then passes the same Error
        // to the callback and wraps it in a ServiceException for the listener.
        reportError(error.getErrorCode() != null ? error.getErrorCode().intValue() : 0, error.getErrorMsg() != null ? error.getErrorMsg() : "");
        BannerAdCallback bannerAdCallback = this.adCallback;
        if (bannerAdCallback != null) {
            bannerAdCallback.onError(error);
        }
        OnCallbackListener onCallbackListener = this.listener;
        if (onCallbackListener != null) {
            onCallbackListener.onError(new ServiceException(error.getErrorCode(), error.getErrorMsg()));
        }
    }

    public final void onError(ServiceException e) {
        // Mirror of the Error overload: e.getCode() is unboxed, so it must be non-null here; the
        // callback gets a new Error and the listener gets e itself.
        reportError(e.getCode().intValue(), e.getMessage());
        BannerAdCallback bannerAdCallback = this.adCallback;
        if (bannerAdCallback != null) {
            bannerAdCallback.onError(new com.ex.videosdk.service.Error(e.getCode().intValue(), e.getMessage()));
        }
        OnCallbackListener onCallbackListener = this.listener;
        if (onCallbackListener != null) {
            onCallbackListener.onError(e);
        }
    }

    public final void reportError(int errorCode, String errorMessage) {
        // The lookup is wrapped so that any throw, such as from a missing medium entry, leaves the
        // id empty and the report is still sent; a null platform id is sent as 0.
        String placementId = "";
        try {
            placementId = getPlacementId();
        } catch (Throwable th) {
        }
        ApiRequestReportUtil.INSTANCE.reportAdError(errorCode, errorMessage, "banner", getPlatformId() != null ? getPlatformId().intValue() : 0, placementId, "", "");
    }

    public final void notifyResult(Integer price) {
        BannerAdCallback bannerAdCallback = this.adCallback;
        if (bannerAdCallback != null) {
            // The callback gets the medium entry along with the price, and that entry is null when
            // the placement key has no configuration.
            bannerAdCallback.onResult(price.intValue(), getMedium());
        }
    }

    public final void notifyClose() {
        BannerAdCallback bannerAdCallback = this.adCallback;
        if (bannerAdCallback != null) {
            bannerAdCallback.onAdClose();
        }
    }

    public final void notifyView(View view) {
        BannerAdCallback bannerAdCallback = this.adCallback;
        if (bannerAdCallback != null) {
            bannerAdCallback.onViewReady(view);
        }
    }
}
