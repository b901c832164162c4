/*
 * Holds a banner init config and a raw item list, which is filled from the SDK config's
 * getMotivation_ad_type whenever a config is set; subclasses supply the loading through loadAd.
 */
package com.ex.videosdk.service.impl;

import com.ex.videosdk.domain.dto.BannerAdvInitConfig;
import com.ex.videosdk.service.listener.OnCallbackListener;

import java.util.ArrayList;
import java.util.List;

import contract.BannerAdvDataSource;

public abstract class BannerAdvDataHolder implements BannerAdvDataSource {
    public List items = new ArrayList();
    public int adType = 0;
    public BannerAdvInitConfig initConfig;

    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public void setInitConfig(BannerAdvInitConfig initConfig) {
        this.initConfig = initConfig;
        // Replaces the default empty list, so items holds whatever the SDK config returns, null
        // included.
        setItems(initConfig.getSdkConfig().getMotivation_ad_type());
    }

    @Override
    public abstract void loadAd(OnCallbackListener listener);
}
