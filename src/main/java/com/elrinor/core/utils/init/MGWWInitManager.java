package com.elrinor.core.utils.init;

import android.content.Context;

import com.mgmobimw.appsdkdex.WMAdSdk;

/** Initialises the wm (mgmobimw) SDK once. */
public final class MGWWInitManager extends SdkInitManager {

    private static final MGWWInitManager INSTANCE = new MGWWInitManager();

    public static MGWWInitManager getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, String appId, String appKey, InitCallback callback) {
        init(context, appId, appKey, callback);
    }

    @Override
    void startInit(Context context, String appId, String appKey, Result result) {
        WMAdSdk.init(context, appId, appKey, new WMAdSdk.InitListener() {
            @Override
            public void onSuccess() {
                result.success();
            }

            @Override
            public void onFail(String message) {
                result.fail(message);
            }
        });
    }

    @Override
    String name() {
        return "MGWWInitManager";
    }
}
