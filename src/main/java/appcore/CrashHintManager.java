package appcore;

import android.app.Application;
import android.util.Log;

/**
 * The crash hint of HBaseApplication (off unless a subclass turns it on): an uncaught exception is
 * written to the log with the thread it ended before the handler that was in place before takes
 * over.
 */
public final class CrashHintManager {

    private static final String TAG = "CrashHint";
    private static final CrashHintManager INSTANCE = new CrashHintManager();

    private boolean installed;

    private CrashHintManager() {
    }

    public static CrashHintManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            Log.e(TAG, "Uncaught exception in " + thread.getName() + " of " + application.getPackageName(), throwable);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }
}
