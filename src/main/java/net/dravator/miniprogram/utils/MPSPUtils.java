/*
 * Wraps the app's default SharedPreferences in static getters and setters for primitives, strings,
 * '#'-joined string arrays and Gson-encoded maps. The preferences object is fetched lazily from
 * the first Context passed and cached in a static field, so later calls reuse it whatever context
 * they pass. Every write goes through apply, which updates memory at once and writes to disk in
 * the background.
 */
package net.dravator.miniprogram.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * SharedPreferencesUtils数据存储的工具类
 * <p>
 */

public class MPSPUtils {

    /**
     * Shared by every method, including the two instance methods, and set at most once by init.
     */
    private static SharedPreferences sp;

    private static void init(Context context) {
        if (sp == null) {
            sp = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }

    public static int getSharedIntData(Context context, String key, int initVal) {
        if (sp == null) {
            init(context);
        }
        return sp.getInt(key, initVal);
    }

    public static long getSharedLongData(Context context, String key) {
        if (sp == null) {
            init(context);
        }
        return sp.getLong(key, 0L);
    }

    public static Float getSharedFloatData(Context context, String key) {
        if (sp == null) {
            init(context);
        }
        return sp.getFloat(key, 0f);
    }

    public static boolean getSharedBooleanData(Context context, String key) {
        if (sp == null) {
            init(context);
        }
        return sp.getBoolean(key, false);
    }

    public static String getSharedStringData(Context context, String key) {
        if (sp == null) {
            init(context);
        }
        // A missing key yields an empty string, not null.
        return sp.getString(key, "");
    }

    public static void setSharedIntData(Context context, String key, int val) {
        if (sp == null) {
            init(context);
        }
        sp.edit().putInt(key, val).apply();
    }

    public static void setSharedLongData(Context context, String key, long val) {
        if (sp == null) {
            init(context);
        }
        sp.edit().putLong(key, val).apply();
    }

    public static void setSharedFloatData(Context context, String key, float val) {
        if (sp == null) {
            init(context);
        }
        sp.edit().putFloat(key, val).apply();
    }

    public static void setSharedBooleanData(Context context, String key, boolean val) {
        if (sp == null) {
            init(context);
        }
        sp.edit().putBoolean(key, val).apply();
    }

    public static boolean getSharedBooleanData(Context context, String key, boolean defaultValue) {
        if (sp == null) {
            init(context);
        }
        return sp.getBoolean(key, defaultValue);
    }

    public static String getSharedStringData(Context context, String key, String defaultValue) {
        if (sp == null) {
            init(context);
        }
        return sp.getString(key, defaultValue);
    }

    public static void setSharedStringData(Context context, String key, String val) {
        if (sp == null) {
            init(context);
        }
        sp.edit().putString(key, val).apply();
    }


    /**
     * Splits the stored value on '#'. For example, ["a","b"] is stored as "a#b#" and read back as
     * ["a","b"], because String.split drops trailing empty strings. A missing key gives a
     * one-element array holding "".
     */
    public String[] getSharedPreference(Context mContext, String tag) {
        if (sp == null) {
            init(mContext);
        }
        String mString = sp.getString(tag, "");
        return mString.split("#");
    }

    public void setSharedPreference(Context mContext, String tag, String[] mArray) {
        if (sp == null) {
            init(mContext);
        }
        // A null or empty array writes nothing, so any earlier value under the tag stays in place.
        if (mArray != null && mArray.length > 0) {
            String mString = "";
            for (String mS : mArray) {
                mString += mS;
                mString += "#";
            }
            sp.edit().putString(tag, mString).apply();
        }
    }

    /**
     * 保存Map
     *
     * @param tag
     * @param map
     */
    public static <K, V> void setMap(Context context, String tag, Map<K, V> map) {
        if (sp == null) {
            init(context);
        }
        // A null or empty map removes the tag entirely, so a later getLinkedHashMap returns an
        // empty map.
        if (map == null || map.isEmpty()) {
            sp.edit().remove(tag).apply();
            return;
        }
        // Entries with a null key or null value are dropped. Copying into a HashMap means the
        // stored JSON does not keep the source map's order.
        Map<K, V> removeNullKeyMap = new HashMap<>();
        for (Map.Entry<K, V> entry : map.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) continue;
            removeNullKeyMap.put(entry.getKey(), entry.getValue());
        }
        Gson gson = new Gson();
        String json = gson.toJson(removeNullKeyMap);
        sp.edit().putString(tag, json).apply();
    }

    /**
     * 获取Map
     *
     * @param tag
     * @return
     */

    public static <K, V> Map<K, V> getLinkedHashMap(Context context, String tag) {
        // This empty map is what gets returned when the tag is missing or empty, or when parsing
        // throws.
        Map<K, V> map = new LinkedHashMap<>();
        if (sp == null) {
            init(context);
        }
        String json = sp.getString(tag, null);
        boolean isTextEmpty = TextUtils.isEmpty(json);
        if (isTextEmpty) return map;
        Gson gson = new Gson();
        try {
            // On success, the result is the map Gson builds from the JSON rather than the
            // LinkedHashMap created above.
            map = gson.fromJson(json, new TypeToken<Map<K, V>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
