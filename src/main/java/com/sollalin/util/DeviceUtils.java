package com.sollalin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import ad.util.LocalDataPrefs;

/**
 * The Advista SDK's request and log parameters: the values of this run (putParam), the ones kept
 * across runs in LocalDataPrefs (saveParam), the SDK's properties, and the device info that heads
 * every log.
 */
public final class DeviceUtils {

    public static String sessionId;
    public static long initTime;

    private static final Map<String, String> params = new HashMap<>();
    private static final Map<String, String> properties = new HashMap<>();

    private DeviceUtils() {
    }

    public static synchronized void putParam(String key, String value) {
        params.put(key, value);
    }

    /** Keeps the value for this run and in the SDK's local data. */
    public static synchronized void saveParam(String key, String value) {
        params.put(key, value);
        SharedPreferences prefs = LocalDataPrefs.prefs;
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    /** A parameter of this run, else the kept one, else "". */
    public static synchronized String getString(String key) {
        String value = params.get(key);
        if (value == null && LocalDataPrefs.prefs != null) {
            value = LocalDataPrefs.prefs.getString(key, null);
        }
        return value == null ? "" : value;
    }

    /** The time of the first successful init, kept across runs. */
    public static String getOnetime() {
        return getString("onetime");
    }

    public static synchronized void setProperty(String key, String value) {
        properties.put(key, value);
    }

    public static synchronized String getProperty(String key) {
        return properties.get(key);
    }

    /** The device and session fields, plus every parameter of this run. */
    public static synchronized JSONObject getDeviceInfo(Context context, int type) throws JSONException {
        JSONObject info = new JSONObject();
        info.put("os", "android");
        info.put("os_version", Build.VERSION.RELEASE);
        info.put("model", Build.MODEL);
        info.put("brand", Build.BRAND);
        if (context != null) {
            info.put("package", context.getPackageName());
        }
        info.put("session_id", sessionId);
        info.put("init_time", initTime);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            info.put(entry.getKey(), entry.getValue());
        }
        return info;
    }
}
