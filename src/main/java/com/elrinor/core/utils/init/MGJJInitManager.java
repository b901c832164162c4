package com.elrinor.core.utils.init;

import android.app.Application;
import android.content.Context;

import ad.core2.AdSdk2;

/** Initialises the Advista (jt) SDK once. */
public final class MGJJInitManager extends SdkInitManager {

    private static final MGJJInitManager INSTANCE = new MGJJInitManager();

    public static MGJJInitManager getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, String appId, SdkInitManager.InitCallback callback) {
        init(context, appId, null, callback);
    }

    @Override
    void startInit(Context context, String appId, String appKey, Result result) {
        AdSdk2.getInstance().initializeWithDefaults(appId, (Application) context.getApplicationContext(), new ad.core2.InitCallback() {
            @Override
            public void onInitSuccess() {
                result.success();
            }

            @Override
            public void onInitFailure(int errorCode, String errorMessage) {
                result.fail(errorCode + " " + errorMessage);
            }
        });
    }

    @Override
    String name() {
        return "MGJJInitManager";
    }
}
