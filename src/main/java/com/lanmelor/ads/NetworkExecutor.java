package com.lanmelor.ads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** 广告请求的网络线程池与请求头里的 User-Agent（UA 就绪后填入）。 */
public abstract class NetworkExecutor {
    public static final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "lanmelor-net");
        thread.setDaemon(true);
        return thread;
    });
    public static volatile String userAgent;
}
