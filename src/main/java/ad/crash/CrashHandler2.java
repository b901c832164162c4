package ad.crash;

import android.content.Context;

import reporting.AdLogger;

/**
 * The Advista SDK's crash handler: logs an uncaught error, then hands it on to the handler that was
 * the default before it (AdSdk2.installCrashHandler sets previousHandler and appContext).
 */
public class CrashHandler2 implements Thread.UncaughtExceptionHandler {

    public static final CrashHandler2 instance = new CrashHandler2();

    public Thread.UncaughtExceptionHandler previousHandler;
    public Context appContext;

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        try {
            AdLogger.logError("CrashHandler2", error);
        } catch (Throwable ignored) {
        }
        Thread.UncaughtExceptionHandler previous = previousHandler;
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }

    /** Puts the previous default handler back, when this one is still the default. */
    public synchronized void uninstall() {
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        }
        previousHandler = null;
    }
}
