package org.telrarix.ad.sdk;

/** The app's identity in the MobiSDK. */
public class MobiConfig {
    public final String appId;
    public final String appVersion;

    public MobiConfig(String appId, String appVersion) {
        this.appId = appId;
        this.appVersion = appVersion;
    }
}
