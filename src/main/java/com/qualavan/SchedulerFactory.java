package com.qualavan;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** Makes the Adgain SDK's scheduler: one background thread for its delayed and repeated tasks. */
public final class SchedulerFactory {
    private SchedulerFactory() {
    }

    public static ScheduledExecutorService newScheduledExecutor() {
        return Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "adgain-scheduler");
            thread.setDaemon(true);
            return thread;
        });
    }
}
