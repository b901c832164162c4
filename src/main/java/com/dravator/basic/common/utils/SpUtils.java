package com.dravator.basic.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's settings and small caches in one SharedPreferences file; lists are kept as JSON.
 */
public final class SpUtils {

    public static final String FILE_NAME = "app_settings";
    private static final Gson GSON = new Gson();

    private SpUtils() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Stores a String, Integer, Boolean, Long or Float under its own type, anything else as text. */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return sp(context).getBoolean(key, defaultValue);
    }

    public static boolean getBooleanOrDefault(Context context, String key, boolean defaultValue) {
        return getBoolean(context, key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return sp(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static long getValue(Context context, String key) {
        return sp(context).getLong(key, 0L);
    }

    public static void putValue(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defaultValue) {
        return sp(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /** Stores a list as JSON; null removes it. */
    public static void putList(Context context, String key, List<?> list) {
        putString(context, key, list == null ? null : GSON.toJson(list));
    }

    public static List<String> getList(Context context, String key) {
        return getList(context, key, String.class);
    }

    /** The list stored under the key, or an empty list. */
    public static <T> List<T> getList(Context context, String key, Class<T> itemClass) {
        String json = getString(context, key, null);
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        try {
            List<T> list = GSON.fromJson(json, TypeToken.getParameterized(List.class, itemClass).getType());
            return list == null ? new ArrayList<>() : list;
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }

    public static void saveList(Context context, String key, List<?> list) {
        putList(context, key, list);
    }

    public static void putDataList(Context context, String key, List<?> list) {
        putList(context, key, list);
    }

    public static List<String> getDataList(Context context, String key) {
        return getList(context, key);
    }

    public static void putStringList(Context context, String key, List<String> list) {
        putList(context, key, list);
    }

    public static List<String> getStringList(Context context, String key) {
        return getList(context, key);
    }
}
