package com.qualavan;

import android.content.res.Resources;

/**
 * Screen measures for the SDK's views.
 */
public final class ScreenUtils2 {
    private ScreenUtils2() {
    }

    /** Density-independent pixels to pixels on this screen, rounded. */
    public static int dpToPixel(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
