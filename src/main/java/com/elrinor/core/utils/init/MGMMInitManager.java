package com.elrinor.core.utils.init;

import android.content.Context;

import com.mgmobim.core.AdSdk;

/** Initialises the ms (mgmobim) SDK once. */
public final class MGMMInitManager extends SdkInitManager {

    private static final MGMMInitManager INSTANCE = new MGMMInitManager();

    public static MGMMInitManager getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, String appId, InitCallback callback) {
        init(context, appId, null, callback);
    }

    @Override
    void startInit(Context context, String appId, String appKey, Result result) {
        AdSdk.init(context, appId, new AdSdk.InitCallback() {
            @Override
            public void onSuccess() {
                result.success();
            }

            @Override
            public void onFailed(String message) {
                result.fail(message);
            }
        });
    }

    @Override
    String name() {
        return "MGMMInitManager";
    }
}
