// Stand-in for the shared-preference helper of the mPaaS transport library
// (com.alipay.mobile.common.transport, not served here), called by dns.NetworkChangeMonitor; the
// library's real names are not documented, so this one is named by what it does. Stores ints (putInt,
// read by getInt) and longs (putLong, read by getLong) in one preference file; an unset key reads -1.
package com.alipay.mobile.common.transport.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class TransportPreferences {

    private static final String FILE = "transport_settings";

    private TransportPreferences() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key) {
        return preferences(context).getInt(key, -1);
    }

    public static long getLong(Context context, String key) {
        return preferences(context).getLong(key, -1L);
    }

    public static void putInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        preferences(context).edit().putLong(key, value).apply();
    }
}
