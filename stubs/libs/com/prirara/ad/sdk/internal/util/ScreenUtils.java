/* Stand-in for the Magic ad SDK's screen helper com.prirara.ad.sdk.internal.util.ScreenUtils (not served):
 * the screen's size in pixels, from the platform's display metrics. */
package com.prirara.ad.sdk.internal.util;

import android.content.Context;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
