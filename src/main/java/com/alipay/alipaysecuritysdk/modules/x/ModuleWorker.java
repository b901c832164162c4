package com.alipay.alipaysecuritysdk.modules.x;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The security modules' background worker: tasks run one at a time, in the order given, on a
 * daemon thread.
 */
public final class ModuleWorker {
    private static final ModuleWorker INSTANCE = new ModuleWorker();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "SecuritySdkWorker");
        thread.setDaemon(true);
        return thread;
    });

    public static ModuleWorker getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
