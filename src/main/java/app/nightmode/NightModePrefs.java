/*
 * Reads and writes the night-mode flag as a boolean preference, which defaults to off until it is
 * first set.
 */
package app.nightmode;

import android.content.Context;

import com.dravator.xinhuasdk.utils.PrefsUtils;

public class NightModePrefs {
    public static boolean isNightMode(Context context) {
        return PrefsUtils.getBoolean(context, "is_night_mode_sp", false);
    }

    public static void setNightMode(Context context, boolean isNightMode) {
        PrefsUtils.putBoolean(context, "is_night_mode_sp", isNightMode);
    }
}
