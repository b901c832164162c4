/*
 * Guards a pluggable reward-video strategy. init fails unless a strategy is set and the SDK config
 * carries a non-empty motivation ad type; otherwise it sets the init bit and forwards the config.
 * requestReward refuses to load an ad until that bit is set.
 */
package com.ex.videosdk.service.impl;

import com.ex.videosdk.domain.dto.RewardVideoAdvInitConfig;
import com.ex.videosdk.service.ServiceException;
import com.ex.videosdk.service.listener.OnCallbackListener;

import util.LogUtil2;

import adv.RewardVideoAdvStrategy;

public class RewardVideoAdvDispatcher {
    public Integer initFlags = 0;
    public Integer FLAG_INIT = 1;
    public RewardVideoAdvStrategy strategy;

    public RewardVideoAdvDispatcher() {
    }

    public void setStrategy(RewardVideoAdvStrategy strategy) {
        this.strategy = strategy;
    }

    public void init(RewardVideoAdvInitConfig config){
        if(strategy == null){
            String errMsg = "\u8bf7\u9009\u9009\u62e9\u7b56\u7565";
            LogUtil2.error(errMsg);
            throw new ServiceException(errMsg);
        }

        // A null config itself fails here with NullPointerException rather than ServiceException.
        if(config.getSdkConfig() == null ||
                (config.getSdkConfig().getMotivation_ad_type() == null || config.getSdkConfig().getMotivation_ad_type().isEmpty())){
            String errMsg = "init reward video adv is empty";
            LogUtil2.error(errMsg);
            throw new ServiceException(errMsg);
        }

        // The bit is set before strategy.init runs, so a strategy whose init throws still leaves
        // requestReward allowed.
        initFlags |= FLAG_INIT;
        strategy.init(config);
    }

    public final void requestReward(String userId, String taskId, OnCallbackListener listener){

        // The mask isolates the init bit: with initFlags 1, 1 & 1 gives 1, which equals FLAG_INIT.
        if(!FLAG_INIT.equals(initFlags & FLAG_INIT)){
            throw new ServiceException("reward video adv is not init");
        }

        strategy.loadAd(userId, taskId, listener);
    }
}
