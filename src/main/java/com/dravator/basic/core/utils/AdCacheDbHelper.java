package com.dravator.basic.core.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Whether the carousels may turn their pages by themselves: not when the user has switched the
 * system's animations off.
 */
public final class AdCacheDbHelper {

    private AdCacheDbHelper() {
    }

    public static boolean isAutoPlayDisabled(Context context) {
        return Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f;
    }
}
