// Stand-in for the vendor security SDK's global switches (com.alipay.alipaysecuritysdk, not served
// here). The vendor's service that hands the switches out is not rebuilt: no switch is set.
package com.alipay.alipaysecuritysdk.common.config;

public final class GlobalConfig {

    private GlobalConfig() {
    }

    /** The switch's value, null when it is not set. */
    public static String getGlobalSwitch(String name) {
        return null;
    }
}
