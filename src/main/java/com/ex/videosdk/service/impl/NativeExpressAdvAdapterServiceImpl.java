package com.ex.videosdk.service.impl;

import com.ex.videosdk.domain.dto.NativeExpressAdvInitConfig;
import com.ex.videosdk.service.listener.OnCallbackListener;

/**
 * A page's feed ad service: set the strategy (data holder), initView with the config, then loadAdv
 * hands the loaded ad (an advert.NewsNavigator) to the listener.
 */
public class NativeExpressAdvAdapterServiceImpl {
    private NativeExpressAdvDataHolder dataHolder;

    public void setDataHolder(NativeExpressAdvDataHolder dataHolder) {
        this.dataHolder = dataHolder;
    }

    public void initView(NativeExpressAdvInitConfig initConfig) {
        dataHolder.setInitConfig(initConfig);
    }

    public void loadAdv(OnCallbackListener listener) {
        dataHolder.loadAd(listener);
    }
}
