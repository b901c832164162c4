package com.elrinor.core.utils.init;

import android.content.Context;

import com.mango.tkex.sdk.api.AdError;
import com.mango.tkex.sdk.api.MANGOSDKAdtpInit;

/** Initialises the Mango (ky) SDK once. */
public final class MGKKInitManager extends SdkInitManager {

    private static final MGKKInitManager INSTANCE = new MGKKInitManager();

    public static MGKKInitManager getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, String appId, String appKey, InitCallback callback) {
        init(context, appId, appKey, callback);
    }

    @Override
    void startInit(Context context, String appId, String appKey, Result result) {
        MANGOSDKAdtpInit.getInstance().init(context, appId, appKey, new MANGOSDKAdtpInit.InitCallback() {
            @Override
            public void onSuccess() {
                result.success();
            }

            @Override
            public void onFail(AdError error) {
                result.fail(error.getErrorInfo());
            }
        });
    }

    @Override
    String name() {
        return "MGKKInitManager";
    }
}
