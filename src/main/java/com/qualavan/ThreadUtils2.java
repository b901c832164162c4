/*
 * Holds a shared fixed thread pool in static fields, plus a started handler thread and its Handler
 * once IoExecutor.getInstance runs. IoExecutor is a lazily built singleton that submits work to
 * that same pool and exposes the thread's Handler and Looper.
 */
package com.qualavan;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.dravator.basic.common.utils.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ThreadUtils2 {
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    public static ExecutorService threadPool;
    public static HandlerThread ioThread;
    public static Handler ioHandler;

    static {
        TimeUnit unit = TimeUnit.SECONDS;
        new Handler(Looper.getMainLooper());
        // One thread more than the processor count, for example 9 threads on 8 cores.
        threadPool = Executors.newFixedThreadPool(cpuCount + 1, new NamedThreadFactory("ThreadUtils2"));
    }

    public static Handler setIoHandler(Handler h) {
        ioHandler = h;
        return ioHandler;
    }

    public static HandlerThread setIoThread(HandlerThread t) {
        ioThread = t;
        return ioThread;
    }

    public static ExecutorService getThreadPool() {
        return threadPool;
    }

    public static HandlerThread getIoThread() {
        return ioThread;
    }

    /**
     * Null until IoExecutor is built or setIoHandler is called.
     */
    public static Handler getIoHandler() {
        return ioHandler;
    }

    public static ExecutorService getExecutorService() {
        return threadPool;
    }

    public static class IoExecutor {
        public static volatile IoExecutor instance = null;
        public final ExecutorService executor;

        public IoExecutor() {
            new LinkedBlockingQueue<>();
            // Reuses the shared pool instead of creating its own, so work from both paths competes
            // for the same threads.
            executor = ThreadUtils2.getThreadPool();
            ThreadUtils2.setIoThread(new HandlerThread("ioThread"));
            // The thread must be started before getLooper, which returns null for a thread that is
            // not alive.
            ThreadUtils2.getIoThread().start();
            ThreadUtils2.setIoHandler(new Handler(ThreadUtils2.getIoThread().getLooper()));
        }

        public static IoExecutor getInstance() {
            if (instance == null) {
                synchronized (IoExecutor.class) {
                    // The second check under the lock keeps two racing callers from each starting
                    // an io thread, and volatile makes the built instance visible to other
                    // threads.
                    if (instance == null) {
                        instance = new ThreadUtils2.IoExecutor();
                    }
                }
            }
            return instance;
        }

        public Handler getHandler() {
            return ThreadUtils2.getIoHandler();
        }

        public void submit(Runnable runnable) {
            try {
                // Any throw from submit, such as a rejection after shutdown, is swallowed and the
                // task is dropped.
                executor.submit(runnable);
            } catch (Throwable e) {
            }
        }

        public Looper getLooper2() {
            return ThreadUtils2.getIoThread().getLooper();
        }
    }
}
