package com.fl.saas;

import android.content.Context;
import android.content.SharedPreferences;

import com.yd.saas.config.utils.DeviceUtil;

/**
 * The ad SDK's stored settings (the cache wait times, the report config and the day's report
 * count), in the app's shared preferences file "fl_saas_config".
 */
public final class ConfigPreferences {

    private static final ConfigPreferences INSTANCE = new ConfigPreferences();

    private ConfigPreferences() {
    }

    public static ConfigPreferences getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = DeviceUtil.getContext();
        return context == null ? null : context.getSharedPreferences("fl_saas_config", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defaultValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defaultValue : prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public String getString(String key, String defaultValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defaultValue : prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }
}
