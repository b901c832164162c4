package norlalio;

import floatwindow.FloatWindowManager;

/**
 * Closes the player window that floats over the app (when the list audio player is released).
 */
public final class NorlaLioManager {

    private NorlaLioManager() {
    }

    public static void dismiss() {
        FloatWindowManager.dismiss();
    }
}
