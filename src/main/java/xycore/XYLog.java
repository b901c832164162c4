package xycore;

import android.util.Log;

/** The analytics SDK's log lines, written to the system log. */
public class XYLog {

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }
}
