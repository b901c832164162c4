package com.lanmelor.ads;

import android.content.Context;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** 启动时排定诊断上报的周期发送（DelayedInitTask，每 DiagReporter.flushSec 秒），只排一次。 */
public abstract class StartupInit {
    public static volatile boolean started;
    public static ScheduledExecutorService scheduler;

    public static synchronized void run(Context context) {
        if (started) return;
        started = true;
        scheduler = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "lanmelor-diag");
            thread.setDaemon(true);
            return thread;
        });
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                new DelayedInitTask().run();
                scheduler.schedule(this, DiagReporter.flushSec, TimeUnit.SECONDS);
            }
        }, DiagReporter.flushSec, TimeUnit.SECONDS);
    }
}
