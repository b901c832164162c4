package com.elrinor.core.utils.init;

import android.content.Context;

import com.qualavan.AppContext;

/** Initialises the szyd (Adgain) SDK once: its app context and app id. */
public final class MGSZInitManager extends SdkInitManager {

    private static final MGSZInitManager INSTANCE = new MGSZInitManager();

    public static MGSZInitManager getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, String appId, InitCallback callback) {
        init(context, appId, null, callback);
    }

    @Override
    void startInit(Context context, String appId, String appKey, Result result) {
        AppContext.getInstance().init(context, appId);
        result.success();
    }

    @Override
    String name() {
        return "MGSZInitManager";
    }
}
