/*
 * Native-express adapter base with the same pattern as the banner base. setInitConfig stores the
 * SDK config and then runs onInit, and the notify and report methods forward platform events to an
 * optional NativeExpressAdCallback and OnCallbackListener. Here getMedium throws a
 * ServiceException when the placement key is not configured. getPlacementId chooses between a
 * recommend id and a play id. Errors are reported under "native_express" before they reach the
 * receivers.
 */
package com.ex.videosdk.service.impl;

import android.text.TextUtils;
import android.view.View;

import com.ex.videosdk.bean.SDKConfigMedium;
import com.ex.videosdk.domain.dto.AdvBidNotification;
import com.ex.videosdk.domain.dto.NativeExpressAdvInitConfig;
import com.ex.videosdk.service.ServiceException;
import com.ex.videosdk.service.listener.OnCallbackListener;
import com.ex.videosdk.util.ApiRequestReportUtil;

import util.LogUtil2;

import contract.NativeExpressAdvContract;

import callback.NativeExpressAdCallback;

public abstract class NativeExpressAdvBase extends AdvBase implements NativeExpressAdvContract {
    public NativeExpressAdCallback adCallback;
    public OnCallbackListener listener;
    public NativeExpressAdvInitConfig initConfig = null;

    @Override
    public abstract boolean isReady();

    @Override
    public abstract void onBidFailure(AdvBidNotification bidNotification);

    @Override
    public abstract void onBidSuccess(AdvBidNotification bidNotification);

    public NativeExpressAdvBase(Integer adPlatformId) {
        super(adPlatformId);
    }

    @Override
    public void setAdCallback(NativeExpressAdCallback adCallback) {
        this.adCallback = adCallback;
    }

    @Override
    public final void setInitConfig(NativeExpressAdvInitConfig initConfig) {
        // sdkConfig is set before onInit, so the hook can already resolve the medium entry.
        this.initConfig = initConfig;
        this.sdkConfig = initConfig.getSdkConfig();
        onInit();
    }

    @Override
    public final void setListener(OnCallbackListener listener) {
        this.listener = listener;
        onListenerChanged();
    }

    public void onInit() {
    }

    public void onListenerChanged() {
    }

    @Override
    public SDKConfigMedium getMedium() {
        if (!this.sdkConfig.getMediumAdPlatformMap().containsKey(this.placementId)) {
            LogUtil2.g(this.placementId + "信息流广告id为空不可初始化");
            throw new ServiceException("信息流广告id为空不可初始化");
        }
        SDKConfigMedium configMedium = this.sdkConfig.getMediumAdPlatformMap().get(this.placementId);
        if (configMedium == null) {
            LogUtil2.g(this.placementId + "信息流广告id为空不可初始化1");
            throw new ServiceException("信息流广告id为空不可初始化1");
        }
        return configMedium;
    }

    public final String getPlacementId() {
        SDKConfigMedium medium = getMedium();
        // Boolean.TRUE.equals treats a null isRecommend as false, so only an explicit TRUE picks
        // the recommend id; initConfig must already be set.
        if (Boolean.TRUE.equals(this.initConfig.getIsRecommend())) {
            return medium.getRecommend_placement_id();
        }
        return medium.getPlay_placement_id();
    }

    public final void notifySuccess(int price) {
        OnCallbackListener onCallbackListener = this.listener;
        if (onCallbackListener != null) {
            onCallbackListener.onSuccess(price);
        }
    }

    public final void reportPrice(double price) {
        // For example, 0.8 becomes 800000; zero or negative prices report 0, and the int cast
        // truncates toward zero.
        if (price > 0.0d) {
            notifySuccess((int) (1000000.0d * price));
        } else {
            notifySuccess(0);
        }
    }

    public final void reportPriceValue(Double price) {
        // Unboxes price, so a null Double throws NullPointerException before any callback runs.
        if (price.doubleValue() > 0.0d) {
            notifyResult(Integer.valueOf((int) (1000000.0d * price.doubleValue())));
        } else {
            notifyResult(0);
        }
    }

    public final void reportPriceText(String priceText) {
        // Integer.parseInt expects an already scaled integer: "12" gives 12, and "12.5" throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(priceText)) {
            notifySuccess(Integer.parseInt(priceText));
        } else {
            notifySuccess(0);
        }
    }

    public final void reportPriceString(String priceText) {
        // Same parsing as reportPriceText, but the value goes to the ad callback through
        // notifyResult.
        if (!TextUtils.isEmpty(priceText)) {
            notifyResult(Integer.valueOf(priceText));
        } else {
            notifyResult(0);
        }
    }

    public final void onError(com.ex.videosdk.service.Error error) {
        // The report comes first, with 0 and "" standing in for a null code or message; then the
        // callback gets the Error and the listener a ServiceException built from it.
        reportError(error.getErrorCode() != null ? error.getErrorCode().intValue() : 0, error.getErrorMsg() != null ? error.getErrorMsg() : "");
        NativeExpressAdCallback nativeExpressAdCallback = this.adCallback;
        if (nativeExpressAdCallback != null) {
            nativeExpressAdCallback.onError(error);
        }
        OnCallbackListener onCallbackListener = this.listener;
        if (onCallbackListener != null) {
            onCallbackListener.onError(new ServiceException(error.getErrorCode(), error.getErrorMsg()));
        }
    }

    public final void onError(ServiceException e) {
        // A null message is replaced by "" only for the report; the callback's Error is built from
        // the raw message.
        reportError(e.getCode().intValue(), e.getMessage() != null ? e.getMessage() : "");
        NativeExpressAdCallback nativeExpressAdCallback = this.adCallback;
        if (nativeExpressAdCallback != null) {
            nativeExpressAdCallback.onError(new com.ex.videosdk.service.Error(e.getCode().intValue(), e.getMessage()));
        }
        OnCallbackListener onCallbackListener = this.listener;
        if (onCallbackListener != null) {
            onCallbackListener.onError(e);
        }
    }

    public final void reportError(int errorCode, String errorMessage) {
        String placementId = "";
        try {
            // Here getPlacementId throws when getMedium finds no entry; the catch keeps the id
            // empty so the error report still goes out.
            placementId = getPlacementId();
        } catch (Throwable th) {
        }
        ApiRequestReportUtil.INSTANCE.reportAdError(errorCode, errorMessage, "native_express", getPlatformId() != null ? getPlatformId().intValue() : 0, placementId, "", "");
    }

    public final void notifyResult(Integer price) {
        NativeExpressAdCallback nativeExpressAdCallback = this.adCallback;
        if (nativeExpressAdCallback != null) {
            // getMedium runs only when a callback is set, and it can throw ServiceException at
            // that point.
            nativeExpressAdCallback.onResult(price.intValue(), getMedium());
        }
    }

    public final void notifyView(View view) {
        NativeExpressAdCallback nativeExpressAdCallback = this.adCallback;
        if (nativeExpressAdCallback != null) {
            nativeExpressAdCallback.onViewReady(view);
        }
    }

    public final void notifyClick(View view) {
        NativeExpressAdCallback nativeExpressAdCallback = this.adCallback;
        if (nativeExpressAdCallback != null) {
            // The clicked view is passed through to the callback unchanged.
            nativeExpressAdCallback.onClick(view);
        }
    }
}
