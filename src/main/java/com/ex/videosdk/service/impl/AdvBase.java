package com.ex.videosdk.service.impl;

import com.ex.videosdk.bean.SDKConfig;
import com.ex.videosdk.bean.SDKConfigMedium;
import com.ex.videosdk.service.Error;
import com.ex.videosdk.service.ServiceException;

/**
 * Base of every ad adapter: the ad platform it serves (3 CSJ, 5 Kuaishou, 6 the host's own ads,
 * 7 TradPlus), the SDK config, and the platform's entry in the config (looked up by the platform
 * id). load() runs the load hook the adapter overrides (onLoad, loadAd or loadBanner); the error
 * helpers all end in the adapter's onError.
 */
public abstract class AdvBase {
    private final Integer platformId;
    /** The key of this platform in SDKConfig.mediumAdPlatformMap. */
    public Integer placementId;
    public SDKConfig sdkConfig;

    public AdvBase(Integer platformId) {
        this.platformId = platformId;
        this.placementId = platformId;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public abstract SDKConfigMedium getMedium();

    /** The platform's app id (the medium id of its config entry). */
    public String getAppId() {
        SDKConfigMedium medium = getMedium();
        return medium == null ? "" : medium.getMedium_id();
    }

    /** The platform's ad unit for a banner. */
    public String getUnitId() {
        SDKConfigMedium medium = getMedium();
        return medium == null ? "" : medium.getPlay_b_placement_id();
    }

    public abstract boolean isReady();

    public void destroy() {
    }

    /** Requests an ad through the hook the adapter overrides. */
    public void load() {
        onLoad();
        loadAd();
        loadBanner();
    }

    public void onLoad() {
    }

    public void loadAd() {
    }

    public void loadBanner() {
    }

    public abstract void onError(Error error);

    public abstract void onError(ServiceException e);

    public final void onServiceError(ServiceException e) {
        onError(e);
    }

    public final void onServiceError(Error error) {
        onError(error);
    }

    public final void notifyError(Error error) {
        onError(error);
    }
}
