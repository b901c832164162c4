/*
 * Lazily creates one Handler bound to the main looper; getMainHandler returns null until init has
 * run.
 */
package app.mainthread;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {
    public static Handler mainHandler;

    public static void init() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }
}
