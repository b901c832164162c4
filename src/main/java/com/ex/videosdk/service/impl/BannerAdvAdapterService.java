package com.ex.videosdk.service.impl;

import com.ex.videosdk.domain.dto.BannerAdvInitConfig;
import com.ex.videosdk.service.listener.OnCallbackListener;

/**
 * A page's banner service: set the strategy and the config, then setListener starts a load whose
 * result (an adservice.AdvertExposureReporter) reaches the listener.
 */
public class BannerAdvAdapterService {
    private BannerAdvDataHolder strategy;

    public void setStrategy(BannerAdvDataHolder strategy) {
        this.strategy = strategy;
    }

    public void setInitConfig(BannerAdvInitConfig initConfig) {
        strategy.setInitConfig(initConfig);
    }

    public void setListener(OnCallbackListener listener) {
        strategy.loadAd(listener);
    }
}
