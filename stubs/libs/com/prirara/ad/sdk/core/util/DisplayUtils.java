/* Stand-in for the Magic ad SDK (com.prirara.ad.sdk), which no registry serves. */
package com.prirara.ad.sdk.core.util;

import android.content.Context;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** The screen's density (pixels per dp). */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
