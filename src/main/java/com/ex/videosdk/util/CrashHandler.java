/*
 * Process-wide uncaught-exception handler placed in front of whatever default handler existed
 * before it. A crash counts as the SDK's own when a stack frame of the throwable, or of any cause
 * in its chain, belongs to a class whose name starts with the SDK package. Such crashes are
 * reported and logged, then the thread sleeps three seconds; other crashes are only logged. Every
 * crash is then passed to the previous handler.
 */
package com.ex.videosdk.util;

import android.util.Log;

import androidx.annotation.NonNull;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "VideoSDKCrashHandler";

    private static final String SDK_PACKAGE_PREFIX = "com.ex.videosdk";

    private static volatile boolean sInstalled;

    private Thread.UncaughtExceptionHandler defaultUEH = null;

    public CrashHandler() {
        // The earlier default is captured before it is replaced, because uncaughtException
        // forwards to it. Constructing an instance is what installs it.
        defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        sInstalled = true;
    }

    public static void installIfNeeded() {
        if (sInstalled) {
            return;
        }
        synchronized (CrashHandler.class) {
            if (sInstalled) {
                return;
            }
            // If a CrashHandler is already the default, for example from a direct constructor
            // call, no second instance is created to wrap it.
            if (Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler) {
                sInstalled = true;
                return;
            }
            new CrashHandler();
            sInstalled = true;
        }
    }

    private boolean isSdkCrash(Throwable ex) {
        if (ex == null) {
            return false;
        }
        // stack trace 中只要有一帧来自 SDK 包就算。
        for (StackTraceElement element : ex.getStackTrace()) {
            String className = element.getClassName();
            if (className != null && className.startsWith(SDK_PACKAGE_PREFIX)) {
                return true;
            }
        }
        // 顺着 cause 链递归检查。
        Throwable cause = ex.getCause();
        // Example: a host-code exception whose cause was thrown inside com.ex.videosdk counts as
        // an SDK crash.
        return cause != null && isSdkCrash(cause);
    }

    private void logException(Throwable ex) {
        ApiRequestReportUtil.INSTANCE.reportCrash(ex, "", "");
        Log.e(TAG, "Uncaught Exception", ex);
    }

    @Override
    public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
        if (isSdkCrash(e)) {
            logException(e);
            try {
                // The pause runs on the crashing thread before forwarding. If it is interrupted, a
                // RuntimeException is thrown instead and the previous handler is not called.
                Thread.sleep(3 * 1000);
            } catch (InterruptedException e1) {
                throw new RuntimeException(e1);
            }
        } else {
            // 非 SDK 自身的崩溃：只打本地堆栈，不上报；继续交给原 handler 处理。
            Log.e(TAG, "Uncaught Exception (host app, skip upload)", e);
        }
        defaultUEH.uncaughtException(t, e);
    }
}
