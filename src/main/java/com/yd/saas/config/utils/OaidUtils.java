package com.yd.saas.config.utils;

/** The OAID switch of the host and the OAID the app supplies when the networks may not read it. */
public final class OaidUtils {
    private static boolean isCanUseOAID = true;
    private static String oaid = "";

    private OaidUtils() {
    }

    public static boolean isIsCanUseOAID() {
        return isCanUseOAID;
    }

    public static String getOaid() {
        return oaid;
    }
}
