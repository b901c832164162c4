package org.telrarix.ad.sdk.config;

import org.telrarix.ad.sdk.utils.MD5Util;

/** Request signing: the MD5 of the app id and the request time. */
public class SecurityConfig {
    private final String appId;

    public SecurityConfig(String appId) {
        this.appId = appId;
    }

    public String sign(long timestamp) {
        return MD5Util.encrypt(appId + timestamp);
    }
}
