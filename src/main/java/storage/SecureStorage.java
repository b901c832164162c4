package storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Values kept in a private preferences file per group; callers store them encrypted.
 */
public final class SecureStorage {

    private SecureStorage() {
    }

    public static String read(Context context, String group, String key, String defaultValue) {
        return context.getSharedPreferences(group, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void write(Context context, String group, Map<String, String> values) {
        SharedPreferences.Editor editor = context.getSharedPreferences(group, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }
}
