package com.elrinor.core.utils;

import android.content.Context;
import android.provider.Settings;

/** Device identifiers sent with bids and reports. */
public final class ConfigUtils {

    private ConfigUtils() {
    }

    public interface OaidCallback {
        void onOaid(String oaid);
    }

    /**
     * The device's OAID. The app carries no OAID provider SDK, so this is always "", the value the
     * networks accept for "not available".
     */
    public static String getOAID(Context context) {
        return "";
    }

    /** Answers at once with {@link #getOAID(Context)}. */
    public static void getOAID(Context context, OaidCallback callback) {
        if (callback != null) {
            callback.onOaid(getOAID(context));
        }
    }

    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
