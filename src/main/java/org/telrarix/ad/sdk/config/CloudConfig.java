package org.telrarix.ad.sdk.config;

/**
 * The SSP server's addresses, under {@link #baseUrl}: the app sets it at start from its server
 * setting; empty means no server.
 */
public class CloudConfig {
    public static volatile String baseUrl = "";

    /** Ads of a slot. */
    public String getHttpsSsp() {
        return baseUrl + "/mobi/ssp/ads";
    }

    /** Crash reports. */
    public String getHttpsWebStatistic() {
        return baseUrl + "/mobi/statistics/crash";
    }
}
