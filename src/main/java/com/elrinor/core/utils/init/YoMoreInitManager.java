package com.elrinor.core.utils.init;

import android.content.Context;

import com.calravex.sdk.core.YoMoreAd;

/** Initialises the uu (YoMore) SDK once. */
public final class YoMoreInitManager extends SdkInitManager {

    private static final YoMoreInitManager INSTANCE = new YoMoreInitManager();

    public static YoMoreInitManager getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, String appId, InitCallback callback) {
        init(context, appId, null, callback);
    }

    @Override
    void startInit(Context context, String appId, String appKey, Result result) {
        YoMoreAd.init(context, appId, new YoMoreAd.InitCallback() {
            @Override
            public void onSuccess() {
                result.success();
            }

            @Override
            public void onFail(int code, String message) {
                result.fail(code + " " + message);
            }
        });
    }

    @Override
    String name() {
        return "YoMoreInitManager";
    }
}
