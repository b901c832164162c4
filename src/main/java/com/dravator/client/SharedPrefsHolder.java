/*
 * Caches one SharedPreferences wrapper per file name in a static map; getInstance always resolves
 * the trimmed name CACHE_CLOUD_SIGN and creates its wrapper on first use.
 */
package com.dravator.client;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.HashMap;

@SuppressLint({"ApplySharedPref"})
public final class SharedPrefsHolder {

    // Keyed by preferences file name; entries are never removed, so each wrapper lives as long as
    // the process.
    public static final HashMap<String, SharedPrefsHolder> instances = new HashMap();
    public final SharedPreferences preferences;

    // Strips leading and trailing characters that Character.isWhitespace accepts; e.g. "  a b "
    // becomes "a b".
    private static String trim(String text) {
        int start = 0;
        int end;
        while (start < text.length() && Character.isWhitespace(text.charAt(start)))
            ++start;
        for (end = text.length(); end > start && Character.isWhitespace(text.charAt(end - 1)); --end)
            ;
        return text.substring(start, end);
    }

    public SharedPrefsHolder(String json) {
        // The argument is the preferences file name, opened in private mode 0 through the context
        // held by ContextHolder.
        this.preferences = ContextHolder.context.getSharedPreferences(json, 0);
    }

    public final void putString(@NonNull String key, String value) {
        // apply updates memory at once and writes to disk in the background, so the caller does
        // not wait.
        preferences
                .edit()
                .putString(key, value)
                .apply();
    }

    public static SharedPrefsHolder getInstance() {
        String key = trim("CACHE_CLOUD_SIGN");

        // a blank name falls back to the default file
        if (key.length() == 0) {
            key = "spUtils";
        }

        SharedPrefsHolder result = instances.get(key);
        if (result == null) {
            synchronized (SharedPrefsHolder.class) {
                // The second lookup inside the lock stops two threads that both missed the first
                // check from creating two wrappers for one name.
                result = instances.get(key);
                if (result == null) {
                    result = new SharedPrefsHolder(key);
                    instances.put(key, result);
                }
            }
        }

        return result;
    }
}
