/*
 * Routes log messages to android.util.Log behind one process-wide on/off switch. The helpers pass
 * a Level2 to log, which maps it to the matching Log call; when enabled is false, nothing is
 * written.
 */
package com.prirara.ad.sdk.log;

import android.util.Log;

public class Logger2 {
    public static boolean enabled = true;

    public enum Level2 {
        VERBOSE,
        DEBUG,
        INFO,
        WARN,
        ERROR,
        PRINT
    }

    public static void debug(String tag, String message) {
        log(Level2.DEBUG, tag, message);
    }
    public static void info(String tag, String message) {
        log(Level2.INFO, tag, message);
    }
    public static void error(String tag, String message) {
        log(Level2.ERROR, tag, message);
    }

    /**
     * VERBOSE and WARN can be reached only through this method. PRINT has no case and falls to
     * default, so it writes nothing.
     */
    public static void log(Level2 level, String tag, String msg) {
        if (!enabled) {
            return;
        }
        switch (level) {
            case VERBOSE:
                Log.v(tag, msg);
                break;
            case DEBUG:
                Log.d(tag, msg);
                break;
            case INFO:
                Log.i(tag, msg);
                break;
            case WARN:
                Log.w(tag, msg);
                break;
            case ERROR:
                Log.e(tag, msg);
                break;
            default:
                break;
        }
    }

    /**
     * The flag is static, so this switches logging for every caller, including the reporter's tag
     * output.
     */
    public static void setEnabled(boolean _enabled) {
        enabled = _enabled;
    }
}
