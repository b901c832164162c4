package com.lanmelor.ads;

/**
 * SDK 崩溃采集：堆栈里有本 SDK 的帧时上报一条崩溃（事件码 99）并立即发送，然后一律转交原 handler。
 */
public final class CrashHandler2 implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        try {
            if (fromSdk(error)) {
                AdLog.report("-", 99, AdLog.params("thread", thread.getName(), "error", String.valueOf(error),
                        "at", error.getStackTrace().length > 0 ? error.getStackTrace()[0].toString() : ""));
                DiagReporter.report();
            }
        } catch (Throwable ignore) {}
        Thread.UncaughtExceptionHandler previous = CrashGuard.previousHandler;
        if (previous != null) previous.uncaughtException(thread, error);
    }

    static boolean fromSdk(Throwable error) {
        for (Throwable t = error; t != null; t = t.getCause()) {
            for (StackTraceElement frame : t.getStackTrace()) {
                if (frame.getClassName().startsWith("com.lanmelor.")) return true;
            }
        }
        return false;
    }
}
