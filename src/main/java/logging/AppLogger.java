package logging;

import android.util.Log;

/**
 * The app's debug log: a message given as a format with its arguments.
 */
public final class AppLogger {

    private static final String TAG = "AppLogger";

    private AppLogger() {
    }

    public static void d(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }
}
