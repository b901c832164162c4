package com.dravator.basic.common.utils;

/**
 * The app's run state as the screens read it: -1 asks a screen to restart the app from its
 * launcher; any other value (0 from the start) is a normal run.
 */
public class AdLoader {

    private static final AdLoader INSTANCE = new AdLoader();

    private int appStatus = 0;

    public static AdLoader getInstance() {
        return INSTANCE;
    }

    public int getAppStatus() {
        return appStatus;
    }
}
