package com.eldero.android.utilslibrary;

import android.content.Context;
import android.content.SharedPreferences;

/** The JS SDK's preferences (its own file). */
public class SPUtils {

    private static final SPUtils INSTANCE = new SPUtils();

    public static SPUtils init() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return UtilsInit.getApp().getSharedPreferences("eldero_jssdk", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
