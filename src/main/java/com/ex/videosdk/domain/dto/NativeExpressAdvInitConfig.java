package com.ex.videosdk.domain.dto;

import android.app.Activity;
import android.view.ViewGroup;

import com.ex.videosdk.bean.SDKConfig;

/**
 * What a feed (draw) ad load needs: the SDK config, the activity, the container the ad goes into,
 * and whether it is for the recommend feed (else the episode page).
 */
public class NativeExpressAdvInitConfig {
    private final SDKConfig sdkConfig;
    private final Activity activity;
    private final ViewGroup container;
    private final Boolean isRecommend;

    public NativeExpressAdvInitConfig(SDKConfig sdkConfig, Activity activity, ViewGroup container, Boolean isRecommend) {
        this.sdkConfig = sdkConfig;
        this.activity = activity;
        this.container = container;
        this.isRecommend = isRecommend;
    }

    public SDKConfig getSdkConfig() {
        return sdkConfig;
    }

    public Activity getActivity() {
        return activity;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public Boolean getIsRecommend() {
        return isRecommend;
    }

    public String getExtra() {
        return "";
    }
}
