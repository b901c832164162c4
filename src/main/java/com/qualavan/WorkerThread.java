package com.qualavan;

import android.os.HandlerThread;
import android.os.Looper;

/**
 * The SDK's background looper, on which TaskExecutor waits out a task's delay.
 */
public final class WorkerThread {
    public static final Looper looper;

    static {
        HandlerThread thread = new HandlerThread("adgain-worker");
        thread.start();
        looper = thread.getLooper();
    }

    private WorkerThread() {
    }
}
