package microapp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's small store of mini-program states: each installed mini program's version and its
 * "update waiting" flag, and a few one-time marks of the pages that open them. The Application
 * hands it the context at start; any instance reads and writes the same preferences.
 */
public class MicroAppVersionStore {

    private static final String NAME = "micro_app_versions";
    private static SharedPreferences preferences;

    public void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public int getVersion(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void setVersion(String key, int version) {
        preferences.edit().putInt(key, version).apply();
    }

    public boolean getFlag(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setFlag(String key, boolean flag) {
        preferences.edit().putBoolean(key, flag).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getFlag(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        setFlag(key, value);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
