/*
 * Reward-video adapter base. It tracks load state in the stateFlags bitmask (LOADED 1, ERROR 2,
 * SHOWING 4) and keeps an Integer status that carries a price-derived value into onStatus,
 * onClosed and onReward. loadAd stores the listener and starts loadAdInternal unless an ad is
 * showing. Subclasses report back through the price methods, which set LOADED, or through onError,
 * which sets ERROR. showAd proceeds only while LOADED is set. getMedium throws when the placement
 * is missing, and errors are reported under "reward_video".
 */
package com.ex.videosdk.service.impl;

import android.text.TextUtils;

import com.ex.videosdk.bean.SDKConfigMedium;
import com.ex.videosdk.domain.dto.AdvBidNotification;
import com.ex.videosdk.domain.dto.RewardVideoAdvInitConfig;
import com.ex.videosdk.service.ServiceException;
import com.ex.videosdk.service.listener.OnCallbackListener;
import com.ex.videosdk.util.ApiRequestReportUtil;

import java.util.Map;

import util.LogUtil2;

import contract.RewardVideoAdvContract;

import callback.AdLoader;
import callback.NewsNavigator;

public abstract class RewardVideoAdvBase extends AdvBase implements RewardVideoAdvContract {
    public NewsNavigator adCallback;
    public RewardVideoAdvInitConfig initConfig;
    public OnCallbackListener listener;
    public final Integer FLAG_LOADED = 1;
    public final Integer FLAG_ERROR = 2;
    public final Integer FLAG_SHOWING = 4;
    // Combination of the FLAG_* bits
    public Integer stateFlags = 0;
    /**
     * -1 at the start and after resetStatus or loadAdInternal; setStatus, reportResult and
     * setStatusValue overwrite it with a scaled price or 0.
     */
    public Integer status = -1;

    public abstract boolean isReady();

    @Override
    public abstract void onBidFailure(AdvBidNotification bidNotification);

    @Override
    public abstract void onBidSuccess(AdvBidNotification bidNotification);

    public RewardVideoAdvBase(Integer adPlatformId) {
        super(adPlatformId);
    }

    @Override
    public void setAdCallback(NewsNavigator callback) {
        this.adCallback = callback;
    }

    @Override
    public final void setInitConfig(RewardVideoAdvInitConfig initConfig) {
        // status is set to 0 before resetStatus runs; the base resetStatus then sets it to -1, but
        // an override that does not assign it leaves 0.
        this.status = 0;
        this.initConfig = initConfig;
        this.sdkConfig = initConfig.getSdkConfig();
        resetStatus();
    }

    @Override
    public Boolean isShowing() {
        // Masks the SHOWING bit: flags 5 (LOADED|SHOWING) & 4 = 4 gives true, and flags 1 & 4 = 0
        // gives false.
        return this.FLAG_SHOWING.equals(Integer.valueOf(this.stateFlags.intValue() & this.FLAG_SHOWING.intValue()));
    }

    public void resetStatus() {
        this.status = -1;
    }

    public Boolean isLoaded() {
        // Same test for LOADED: flags 3 & 1 = 1 gives true, and flags 2 & 1 = 0 gives false.
        return this.FLAG_LOADED.equals(Integer.valueOf(this.stateFlags.intValue() & this.FLAG_LOADED.intValue()));
    }

    @Override
    public SDKConfigMedium getMedium() {
        // A missing or null entry logs and throws ServiceException, so getPlacementId throws as
        // well.
        if (!this.sdkConfig.getMediumAdPlatformMap().containsKey(this.placementId)) {
            LogUtil2.g(this.placementId + "激励视频广告id为空不可初始化");
            throw new ServiceException("激励视频广告id为空不可初始化");
        }
        SDKConfigMedium configMedium = this.sdkConfig.getMediumAdPlatformMap().get(this.placementId);
        if (configMedium == null) {
            LogUtil2.g(this.placementId + "激励视频广告id为空不可初始化1");
            throw new ServiceException("激励视频广告id为空不可初始化");
        }
        return configMedium;
    }

    public final String getPlacementId() {
        return getMedium().getMotivation_placement_id();
    }

    @Override
    public void loadAd(String adString, String userID, OnCallbackListener listener) {
        // The listener is replaced before the showing check, so while an ad is showing the new
        // listener gets later callbacks but no new load starts.
        this.listener = listener;
        if (isShowing().booleanValue()) {
            return;
        }
        loadAdInternal(adString, userID);
    }

    public void loadAdInternal(String adString, String userID) {
        // The base version only resets status to -1.
        this.status = -1;
    }

    @Override
    public void destroy() {
    }

    @Override
    public boolean showAd() {
        // When LOADED is set, the result is whatever isReady returns. Otherwise error code 3 goes
        // through onError, which also sets ERROR and clears LOADED and SHOWING, and false is
        // returned.
        if (isLoaded().booleanValue()) {
            return isReady();
        }
        onError(new com.ex.videosdk.service.Error(3, "当前广告未加载好"));
        return false;
    }

    public final void setStatus(int newStatus) {
        // Stores the value and also pushes it to the callback's onStatus, unlike setStatusValue.
        this.status = Integer.valueOf(newStatus);
        NewsNavigator callback = this.adCallback;
        if (callback != null) {
            callback.onStatus(newStatus);
        }
    }

    public final void notifyShown() {
        // While SHOWING is set, loadAd ignores new loads until notifyClosed or an error clears the
        // bit.
        this.stateFlags = Integer.valueOf(this.stateFlags.intValue() | this.FLAG_SHOWING.intValue());
        NewsNavigator callback = this.adCallback;
        if (callback != null) {
            callback.onADShow();
        }
    }

    public final void notifyClosed() {
        // Clears all three bits (mask ~7): flags 5 become 0, so another successful load is needed
        // before showAd succeeds again.
        this.stateFlags = Integer.valueOf(this.stateFlags.intValue() & (~(this.FLAG_LOADED.intValue() | this.FLAG_ERROR.intValue() | this.FLAG_SHOWING.intValue())));
        NewsNavigator callback = this.adCallback;
        if (callback != null) {
            callback.onClosed(this.status);
        }
    }

    public final void reportPrice(double price) {
        // For example, 2.5 becomes 2500000; zero or negative prices report 0, and the cast
        // truncates toward zero.
        if (price <= 0.0d) {
            reportPriceInt(0);
        } else {
            reportPriceInt((int) (price * 1000000.0d));
        }
    }

    public final void reportPriceText(String priceText) {
        // Unlike the banner and native versions, the text is a decimal price that gets scaled:
        // "0.35" gives 350000, empty gives 0, and unparseable text throws NumberFormatException.
        if (TextUtils.isEmpty(priceText)) {
            reportPrice(0.0d);
        } else {
            reportPrice(Double.parseDouble(priceText));
        }
    }

    public final void reportPriceDouble(double price) {
        // Scales to millionths and stores the result through setStatus only, so LOADED is not set
        // and the listener hears nothing.
        setStatus((int) (price * 1000000.0d));
    }

    public final void reportPriceDoubleText(String priceText) {
        if (!TextUtils.isEmpty(priceText)) {
            reportPriceDouble(Double.parseDouble(priceText));
        } else {
            // Null or empty text stores status 0 and still calls onStatus.
            setStatus(0);
        }
    }

    public final void reportPriceInt(int price) {
        reportResult(price, 0);
    }

    public final void reportResult(int price, int flag) {
        // With bit 0 of flag set, status becomes 0, but the listener still gets the real price:
        // flag 1 with price 500000 gives status 0 and onSuccess(500000).
        if ((flag & 1) == 1) {
            setStatusValue(0);
        } else {
            setStatusValue(Integer.valueOf(price));
        }
        // Setting LOADED and clearing ERROR lets showAd pass after a previous failure; SHOWING is
        // left as it was.
        this.stateFlags = Integer.valueOf(this.stateFlags.intValue() | this.FLAG_LOADED.intValue());
        this.stateFlags = Integer.valueOf(this.stateFlags.intValue() & (~this.FLAG_ERROR.intValue()));
        OnCallbackListener onCallbackListener = this.listener;
        if (onCallbackListener != null) {
            onCallbackListener.onSuccess(price);
        }
    }

    public final void notifyReward(Map value) {
        NewsNavigator callback = this.adCallback;
        if (callback != null) {
            // The reward map goes out together with the current status.
            callback.onReward(value, this.status);
        }
    }

    public final void onError(com.ex.videosdk.service.Error error) {
        reportError(error.getErrorCode() != null ? error.getErrorCode().intValue() : 0, error.getErrorMsg() != null ? error.getErrorMsg() : "");
        // Sets ERROR and clears LOADED and SHOWING, so showAd refuses until a later successful
        // load.
        this.stateFlags = Integer.valueOf(this.stateFlags.intValue() | this.FLAG_ERROR.intValue());
        this.stateFlags = Integer.valueOf(this.stateFlags.intValue() & (~(this.FLAG_LOADED.intValue() | this.FLAG_SHOWING.intValue())));
        AdLoader adLoader = this.adCallback;
        if (adLoader != null) {
            adLoader.onError(error);
        }
        OnCallbackListener onCallbackListener = this.listener;
        if (onCallbackListener != null) {
            onCallbackListener.onError(new ServiceException(error.getErrorCode(), error.getErrorMsg()));
        }
    }

    public final void onError(ServiceException e) {
        // Same flag changes as the other overload; a null message is replaced by "" only for the
        // report.
        reportError(e.getCode().intValue(), e.getMessage() != null ? e.getMessage() : "");
        this.stateFlags = Integer.valueOf(this.stateFlags.intValue() | this.FLAG_ERROR.intValue());
        this.stateFlags = Integer.valueOf(this.stateFlags.intValue() & (~(this.FLAG_LOADED.intValue() | this.FLAG_SHOWING.intValue())));
        AdLoader adLoader = this.adCallback;
        if (adLoader != null) {
            adLoader.onError(new com.ex.videosdk.service.Error(e.getCode().intValue(), e.getMessage()));
        }
        OnCallbackListener onCallbackListener = this.listener;
        if (onCallbackListener != null) {
            onCallbackListener.onError(e);
        }
    }

    public final void reportError(int errorCode, String errorMessage) {
        String placementId = "";
        try {
            // Here getPlacementId throws ServiceException when no entry exists; the catch keeps
            // the id empty so the report is still sent.
            placementId = getPlacementId();
        } catch (Throwable th) {
        }
        ApiRequestReportUtil.INSTANCE.reportAdError(errorCode, errorMessage, "reward_video", getPlatformId() != null ? getPlatformId().intValue() : 0, placementId, "", "");
    }

    public final void setStatusValue(Integer status) {
        // Stores without calling onStatus, so the callback hears about the new value only through
        // a later onClosed or onReward.
        this.status = status;
    }
}
