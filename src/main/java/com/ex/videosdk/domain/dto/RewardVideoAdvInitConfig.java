package com.ex.videosdk.domain.dto;

import android.app.Activity;

import com.ex.videosdk.bean.SDKConfig;

/** What a reward video load needs: the SDK config, the activity, and the host's extra text. */
public class RewardVideoAdvInitConfig {
    private final SDKConfig sdkConfig;
    private final Activity activity;
    private final String extra;

    public RewardVideoAdvInitConfig(SDKConfig sdkConfig, Activity activity, String extra) {
        this.sdkConfig = sdkConfig;
        this.activity = activity;
        this.extra = extra;
    }

    public SDKConfig getSdkConfig() {
        return sdkConfig;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getExtra() {
        return extra;
    }
}
