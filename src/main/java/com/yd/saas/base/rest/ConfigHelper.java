package com.yd.saas.base.rest;

/** The host's settings from its server; here, none: every network is set up on the caller's thread. */
public final class ConfigHelper {
    private static final ConfigHelper INSTANCE = new ConfigHelper();

    private ConfigHelper() {
    }

    public static ConfigHelper getInstance() {
        return INSTANCE;
    }

    /** Whether the network with this id may be set up on a background thread. */
    public boolean canThreadInit(int advertiserId) {
        return false;
    }
}
