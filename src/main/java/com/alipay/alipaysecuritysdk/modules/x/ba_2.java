package com.alipay.alipaysecuritysdk.modules.x;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The security modules' background worker: tasks run one at a time, in the order given, on a
 * daemon thread.
 */
public final class ba_2 {
    private static final ba_2 INSTANCE = new ba_2();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "SecuritySdkWorker");
        thread.setDaemon(true);
        return thread;
    });

    public static ba_2 a() {
        return INSTANCE;
    }

    public void a(Runnable task) {
        executor.execute(task);
    }
}
