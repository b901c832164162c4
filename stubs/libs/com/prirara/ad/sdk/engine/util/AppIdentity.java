/* Stand-in for the Magic ad SDK's script colour helpers (com.prirara.ad.sdk.engine.util), which no
 * registry serves. Scripts give colours as a 0xRRGGBB number or a "#RRGGBB"/"#AARRGGBB" string. */
package com.prirara.ad.sdk.engine.util;

import android.graphics.Color;

public final class AppIdentity {
    private AppIdentity() {
    }

    /** A script colour as an opaque-by-default Android colour; 0 (transparent) when it is neither. */
    public static int fromScriptColor(Object value) {
        if (value instanceof Number) {
            long number = ((Number) value).longValue();
            return number > 0xFFFFFFL || number < 0 ? (int) number : (int) (0xFF000000L | number);
        }
        if (value instanceof String) {
            try {
                return Color.parseColor((String) value);
            } catch (IllegalArgumentException e) {
                return 0;
            }
        }
        return 0;
    }

    /** An Android colour as the 0xRRGGBB number scripts use. */
    public static Integer toScriptColor(int color) {
        return color & 0xFFFFFF;
    }
}
