package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/** The ad SDKs' small stored values (the statistics' counters, the installed apps' ids), in the app's preferences. */
public final class PrefStore {

    private static final PrefStore INSTANCE = new PrefStore();

    private SharedPreferences prefs;

    private PrefStore() {
    }

    public static PrefStore getInstance() {
        return INSTANCE;
    }

    private synchronized SharedPreferences prefs() {
        if (prefs == null) {
            prefs = Utils.getApp().getSharedPreferences("ad_stats", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
