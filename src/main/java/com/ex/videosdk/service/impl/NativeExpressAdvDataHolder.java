/*
 * Holds a native-express init config and a raw item list, which is filled from the SDK config's
 * getMotivation_ad_type each time a config is set; subclasses supply the loading through loadAd.
 */
package com.ex.videosdk.service.impl;

import com.ex.videosdk.domain.dto.NativeExpressAdvInitConfig;
import com.ex.videosdk.service.listener.OnCallbackListener;

import java.util.ArrayList;
import java.util.List;

import contract.NativeExpressAdvDataSource;

public abstract class NativeExpressAdvDataHolder implements NativeExpressAdvDataSource {
    public List items = new ArrayList();
    public int adType = 0;
    public NativeExpressAdvInitConfig initConfig;

    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public void setInitConfig(NativeExpressAdvInitConfig initConfig) {
        this.initConfig = initConfig;
        // The config's list replaces the default empty one outright, so items can become null if
        // the config returns null.
        setItems(initConfig.getSdkConfig().getMotivation_ad_type());
    }

    @Override
    public abstract void loadAd(OnCallbackListener listener);
}
