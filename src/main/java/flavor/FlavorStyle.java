package flavor;

import android.graphics.Color;

/**
 * Bottom-tab style of the build flavor. The plain flavor plays animated tab icons once and keeps
 * the theme's own tab style.
 */
public final class FlavorStyle {

    private FlavorStyle() {
    }

    public static boolean loopNavGifForever() {
        return false;
    }

    public static boolean useCustomFootStyle() {
        return false;
    }

    /**
     * The selected tab's text colour when the flavor uses its own tab style.
     */
    public static int getFootSelectedTextColor() {
        return Color.BLACK;
    }
}
