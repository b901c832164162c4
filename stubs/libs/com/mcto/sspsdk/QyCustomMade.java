/*
 * Stand-in for the iQIYI ad SDK (com.mcto.sspsdk), which no registry serves: the start call, its
 * settings and the device-id hooks, as the project's iQIYI adapters use them. No network and no
 * ads.
 */
package com.mcto.sspsdk;

/**
 * The app's say over the device data the SDK may read: each isCanUse* allows the SDK's own
 * reading, and each getter hands the SDK a value of the app's. The stand-in reads nothing: the
 * getters answer empty.
 */
public class QyCustomMade {

    public boolean alist() {
        return false;
    }

    public String getDevAndroidId() {
        return "";
    }

    public String getDevImei() {
        return "";
    }

    public String getDevMac() {
        return "";
    }

    public String getOaid() {
        return "";
    }

    public String getWifiSSID() {
        return "";
    }

    public boolean isCanUsePhoneAndroidId() {
        return true;
    }

    public boolean isCanUsePhoneIMEI() {
        return true;
    }

    public boolean isCanUsePhoneMacAddress() {
        return true;
    }

    public boolean isCanUsePhoneWifiSSID() {
        return true;
    }
}
