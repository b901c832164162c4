/*
 * Holds a reward-video init config and a raw item list, which is filled from the SDK config's
 * getMotivation_ad_type each time a config is set; subclasses supply loadAd along with its ad
 * string and user id.
 */
package com.ex.videosdk.service.impl;

import com.ex.videosdk.domain.dto.RewardVideoAdvInitConfig;
import com.ex.videosdk.service.listener.OnCallbackListener;

import java.util.ArrayList;
import java.util.List;

import contract.RewardVideoAdvDataSource;

public abstract class RewardVideoAdvDataHolder implements RewardVideoAdvDataSource {
    public List items = new ArrayList();
    public int adType = 0;
    public RewardVideoAdvInitConfig initConfig;

    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public void setInitConfig(RewardVideoAdvInitConfig initConfig) {
        this.initConfig = initConfig;
        // The config's list replaces the default empty list outright, so items holds whatever the
        // config returns, null included.
        setItems(initConfig.getSdkConfig().getMotivation_ad_type());
    }

    @Override
    public abstract void loadAd(String adString, String userID, OnCallbackListener listener);
}
