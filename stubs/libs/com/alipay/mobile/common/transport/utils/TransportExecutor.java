// Stand-in for the task executor of the mPaaS transport library (com.alipay.mobile.common.transport,
// not served here), called by dns.NetworkChangeMonitor; the library's real names are not documented,
// so this one is named by what it does. Runs tasks on one background thread: execute at once,
// schedule after a delay.
package com.alipay.mobile.common.transport.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class TransportExecutor {

    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "transport-executor");
        thread.setDaemon(true);
        return thread;
    });

    private TransportExecutor() {
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    public static ScheduledFuture<?> schedule(Runnable runnable, long delay, TimeUnit unit) {
        return EXECUTOR.schedule(runnable, delay, unit);
    }
}
