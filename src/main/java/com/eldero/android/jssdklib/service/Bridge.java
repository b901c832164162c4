/*
 * Holds the single IBridgeService registered by the host app, so library code can reach it through
 * getService. getService returns null until registerService is called.
 */
package com.eldero.android.jssdklib.service;

public class Bridge {

    private IBridgeService bridgeService;

    public static class SingletonHolder {
        private static final Bridge INSTANCE = new Bridge();

        private SingletonHolder() {
        }
    }

    public static Bridge getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private Bridge() {
    }

    public IBridgeService getService() {
        return bridgeService;
    }

    public void registerService(IBridgeService bridgeService) {
        this.bridgeService = bridgeService;
    }
}
