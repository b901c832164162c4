package com.elrinor.core.utils.model;

/**
 * One network's entry in the ad config (AdPlatform): the network's app id, the code slot that
 * stands for the requested slot, and the app key for networks that need one.
 */
public class AdConfig {
    private String appId;
    private String slotId;
    private String appKey;

    public String getAppId() {
        return appId;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getAppKey() {
        return appKey;
    }

    @Override
    public String toString() {
        return "AdConfig{appId='" + appId + "', slotId='" + slotId + "', appKey='" + appKey + "'}";
    }
}
