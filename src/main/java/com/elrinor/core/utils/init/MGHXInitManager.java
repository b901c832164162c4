package com.elrinor.core.utils.init;

import android.content.Context;

import com.mgmobiyt.api.SAAllianceAdSdk;

/** Initialises the yt (mgmobiyt) SDK once. */
public final class MGHXInitManager extends SdkInitManager {

    private static final MGHXInitManager INSTANCE = new MGHXInitManager();

    public static MGHXInitManager getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, String appId, InitCallback callback) {
        init(context, appId, null, callback);
    }

    @Override
    void startInit(Context context, String appId, String appKey, Result result) {
        SAAllianceAdSdk.init(context, appId, new SAAllianceAdSdk.InitListener() {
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
        return "MGHXInitManager";
    }
}
