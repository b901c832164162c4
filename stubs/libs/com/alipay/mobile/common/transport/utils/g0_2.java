// Stand-in for the task executor of the mPaaS transport library (com.alipay.mobile.common.transport,
// not served here), under the R8 name its one caller (dns.NetworkChangeMonitor) imports; the real
// names are not confirmed by the library's docs. Runs tasks on one background thread: d at once,
// h after a delay.
package com.alipay.mobile.common.transport.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class g0_2 {

    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "transport-executor");
        thread.setDaemon(true);
        return thread;
    });

    private g0_2() {
    }

    public static void d(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    public static ScheduledFuture<?> h(Runnable runnable, long delay, TimeUnit unit) {
        return EXECUTOR.schedule(runnable, delay, unit);
    }
}
