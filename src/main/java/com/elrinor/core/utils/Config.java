package com.elrinor.core.utils;

/** Settings of the bidding core. */
public final class Config {

    /** The id of the app in the bidding platform; set from the app id of each config request. */
    public static volatile String APP_ID = "";

    /**
     * Base URL of the bidding platform's server (config and reports). Set at start from the app's
     * server setting; empty means no server, and config requests fail at once.
     */
    public static volatile String BASE_URL = "";

    private Config() {
    }
}
