// Stand-in for the QuickTracking analytics SDK (com.quick.qt, not served here): its set-up. Nothing
// is sent anywhere.
package com.quick.qt.commonsdk;

import android.content.Context;

public class QtConfigure {

    private static String customDomain;
    private static boolean logEnabled;
    private static long eventTimeInterval;

    public static void resetStorePath() {
    }

    public static void setCustomDomain(String primaryDomain, String standbyDomain) {
        customDomain = primaryDomain;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setEventTimeInterval(long intervalMillis) {
        eventTimeInterval = intervalMillis;
    }
}
