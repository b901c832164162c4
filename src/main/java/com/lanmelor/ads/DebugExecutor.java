package com.lanmelor.ads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** debug 模式的单线程执行器。 */
public abstract class DebugExecutor {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "lanmelor-debug");
        thread.setDaemon(true);
        return thread;
    });
}
