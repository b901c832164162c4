package com.elrinor.core.utils.init;

import android.content.Context;

import com.lanmelor.adsdk.lib.PtgAdSdk;

/** Initialises the fw (Ptg) SDK once. */
public final class MGFFInitManager extends SdkInitManager {

    private static final MGFFInitManager INSTANCE = new MGFFInitManager();

    public static MGFFInitManager getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, String appId, String appKey, InitCallback callback) {
        init(context, appId, appKey, callback);
    }

    @Override
    void startInit(Context context, String appId, String appKey, Result result) {
        PtgAdSdk.init(context, appId, appKey, new PtgAdSdk.InitCallback() {
            @Override
            public void success() {
                result.success();
            }

            @Override
            public void fail(int code, String message) {
                result.fail(code + " " + message);
            }
        });
    }

    @Override
    String name() {
        return "MGFFInitManager";
    }
}
