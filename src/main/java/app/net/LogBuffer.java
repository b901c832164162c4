package app.net;

import android.util.Log;

/**
 * Log output of the ad bidding code. Debug lines are printed only while debug logging is on (the
 * ad config's isDebug switch turns it on); errors are always printed.
 */
public final class LogBuffer {

    private static volatile boolean debug;

    private LogBuffer() {
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void logDebug(String tag, String message) {
        if (debug) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void logErrorWithThrowable(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
