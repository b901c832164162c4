package com.dravator.basic.common.utils;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Holds the WeChat API object that the main screen registers, for the WeChat callback screens.
 */
public class WXApiManager {

    private static final WXApiManager INSTANCE = new WXApiManager();

    private IWXAPI api;

    public static WXApiManager getInstance() {
        return INSTANCE;
    }

    public void setApi(IWXAPI api) {
        this.api = api;
    }

    public IWXAPI getWXApi() {
        return api;
    }
}
