package face.verify2;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen measures for choosing a camera size.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    /** The screen's long side over its short side (1.78 for 1920x1080), 0 when it has no size. */
    public static float getAspectRatio(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        if (shortSide == 0) {
            return 0f;
        }
        return (float) Math.max(metrics.widthPixels, metrics.heightPixels) / shortSide;
    }
}
