package ad.util;

import android.content.SharedPreferences;

/** The Advista SDK's local data store, opened by AdSdk2 when it initializes. */
public final class LocalDataPrefs {

    public static SharedPreferences prefs;

    private LocalDataPrefs() {
    }
}
